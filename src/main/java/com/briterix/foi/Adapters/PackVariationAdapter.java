/*
 * Offers one choice among three fixed pack sizes as radio rows. selected_position is the shared
 * state. It starts at 0, so the first size is checked. A click on the row, its container or the
 * radio moves it, rebinds every row with notifyDataSetChanged so only the chosen radio stays
 * checked, and reports the position through ListSelector with an empty key.
 */
package com.briterix.foi.Adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briterix.foi.Interfaces.ListSelector;
import com.briterix.foi.R;

public class PackVariationAdapter extends RecyclerView.Adapter<PackVariationAdapter.MyViewHolder> {

    Context context;
    String[] packSizes ;
    ListSelector listSelector;
    int selected_position ;
    private String title;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView  image;
        TextView title_txt,actual_price;
        RelativeLayout checked ;
        RadioButton selected_choice;
        View v;

        public MyViewHolder (View v) {
            super(v);
            this.v = v;
            title_txt = this.v.findViewById(R.id.title_txt );
            checked = this.v.findViewById(R.id.checked);
            selected_choice = v.findViewById(R.id.selected_choice);
            actual_price = v.findViewById(R.id.actual_price);


        }
    }

    public PackVariationAdapter(Context context, ListSelector listSelector) {

        // The sizes are fixed, so getItemCount is 3, and positions 0, 1 and 2 show "500 ml", "1 L"
        // and "2 L".
        this.packSizes = new String[]{"500 ml", "1 L", "2 L"};
        this.context = context;

        this.listSelector = listSelector;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.variable_packs_item,parent,false);
        return new MyViewHolder(view);
    }



    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.title_txt.setText(packSizes[position]);
        // The selected_position comparison further down runs after this and sets the final checked
        // state of every row, position 0 included.
        if(position == 0){
            holder.selected_choice.setChecked(true);
        }

        holder.v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three click handlers repeat these steps. The full rebind is needed because
                // each radio is a separate view, so checking one does not uncheck the others.
                selected_position = position;
                notifyDataSetChanged();

                listSelector.selectedList("",position);
            }
        });

        if (selected_position == position) {
            holder.selected_choice.setChecked(true);
        } else {
            holder.selected_choice.setChecked(false);
        }
        holder.checked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selected_position = position;
                notifyDataSetChanged();
                listSelector.selectedList("",position);
            }
        });
        holder.selected_choice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selected_position = position;
                notifyDataSetChanged();
                listSelector.selectedList("",position);
            }
        });

        // actual_price is always drawn struck through; this adapter never sets its text.
        holder.actual_price.setPaintFlags(holder.actual_price.getPaintFlags() |   Paint.STRIKE_THRU_TEXT_FLAG);


    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return packSizes.length;
    }




    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The position serves as the view type, so each of the three rows keeps its own holder type.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


}
