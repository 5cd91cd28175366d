/*
 * Shows a list of saved addresses as rows of the address_list_item layout and passes row taps back
 * through a ListSelector. The caller supplies the address list, the selector and a from string.
 * onBindViewHolder fills each row's text from one AddressModel.ODataBean. It then uses that
 * entry's default_address flag and the from value to decide whether the radio check and the delete
 * icon appear. The edit, row and delete taps never change the list here: each one calls
 * selectedList with an action word and the row position, so any change to the list is up to the
 * listener.
 */
package com.briterix.foi.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briterix.foi.Interfaces.ListSelector;
import com.briterix.foi.Models.AddressModel;
import com.briterix.foi.R;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.MyViewHolder> {

    int selected_position;
    Context context;
    ListSelector listSelector;
    private String title;


    /**
     * Finds each of the row's views once, when the row is inflated, so binding does not search the
     * layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        View v;
        ImageView delete, edit, radio;
        TextView name,floor,location,country,phone,building;
        public MyViewHolder(View v) {
            super(v);
            this.v=v;
            delete=v.findViewById(R.id.delete);
            edit=v.findViewById(R.id.edit);
            radio=v.findViewById(R.id.radio);
            name=v.findViewById(R.id.name);
            floor=v.findViewById(R.id.floor);
            location=v.findViewById(R.id.location);
            country=v.findViewById(R.id.country);
            phone=v.findViewById(R.id.phone);
            building=v.findViewById(R.id.building);
        }
    }
    /**
     * Read on every bind and by getItemCount. The constructor stores the caller's list reference,
     * so changes the caller makes appear once the adapter is notified.
     */
    private List<AddressModel.ODataBean> modelList;
    /**
     * The value "checkout" hides the delete icon on non-default rows. Any other value shows it.
     */
    private String from="";
    public AddressAdapter(Context context, List<AddressModel.ODataBean> modelList, ListSelector listSelector,String from) {
        this.context = context;
        this.modelList = modelList;
        this.listSelector = listSelector;
        this.from=from;
    }

    /**
     * Set to true in onBindViewHolder once a default row is bound. No code here sets it back to
     * false.
     */
    boolean isSelected=false;
    @Override
    public AddressAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.address_list_item, parent, false);



        return new AddressAdapter.MyViewHolder(v);
    }

    /**
     * Returns the position itself, so every row has its own view type. RecyclerView only reuses a
     * holder for the same type, so each position gets its own holder.
     */
    @Override
    public int getItemViewType(int i) {
        return i;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {



        holder.name.setText(modelList.get(position).getFirst_name()+" "+modelList.get(position).getLast_name());

        holder.floor.setText(modelList.get(position).getFloor_no());
        holder.building.setText(modelList.get(position).getPlace_name());


        // Joins the two parts with a bare comma, e.g. street "Main St" and location "Downtown"
        // give "Main St,Downtown". The country and city line below works the same way.
        holder.location.setText(modelList.get(position).getStreet_name()+","+modelList.get(position).getLocation());
        holder.country.setText(modelList.get(position).getCountry_name()+","+modelList.get(position).getCity_name());
        // The dial code and the number are joined with no separator between them.
        holder.phone.setText(modelList.get(position).getDial_code()+modelList.get(position).getPhone_no());

        // Only the exact string "1" marks the default address, so "0", "" or any other value takes
        // this branch. getDefault_address must not return null, because equals is called on its
        // result.
        if(!modelList.get(position).getDefault_address().equals("1")) {
            holder.radio.setVisibility(View.GONE);
            holder.radio.setImageDrawable(null);
            // On the checkout screen, non-default addresses cannot be deleted from this list.
            if(from.equals("checkout")){
                holder.delete.setVisibility(View.GONE);
            }else {
                holder.delete.setVisibility(View.VISIBLE);
            }

        }else{

            // The default row always shows the check and never the delete icon, whatever from
            // holds.
            holder.radio.setImageResource(R.drawable.checkbox);
            holder.radio.setVisibility(View.VISIBLE);
            holder.delete.setVisibility(View.GONE);
            isSelected=true;

        }


        // Each listener captures the position at bind time. After items are inserted or removed,
        // rows must be rebound so the reported positions still match the list.
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listSelector.selectedList("edit",position);
            }
        });

        // A tap anywhere on the row reports "default". The listener decides what that does.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listSelector.selectedList("default",position);
            }
        });




        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listSelector.selectedList("delete",position);
            }
        });

    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int getItemCount() {
        return  modelList.size();
    }
}
