/*
 * Shows offer products from modelList as offer_product_list_item rows in a RecyclerView. Binding
 * loads the image with Glide, fills the name and prices, sets the heart icon from the model, and
 * wires click handlers that all report through the one ListSelector as a string key plus the row
 * position. The quantity for a row is kept only in its count TextView: plus and minus change it
 * through changeQuantity, and add-to-cart sends its current text. The heart toggles its icon and
 * view tag locally before reporting, and modelList is left unchanged.
 */
package com.briterix.foi.Adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.briterix.foi.Interfaces.ListSelector;
import com.briterix.foi.Models.HomeModel;
import com.briterix.foi.R;

import java.util.List;

public class OfferProductAdapter extends RecyclerView.Adapter<OfferProductAdapter.MyViewHolder> {

    Context context;
    List<HomeModel.ODataBean.OffersBean> modelList ;
    /**
     * Gets every click from the rows, and the first argument tells them apart: "product" for the
     * row, "fav" for the heart, or the quantity text for add-to-cart.
     */
    ListSelector listSelector;
    int selected_position ;
    private String title;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView  image,fav,id_minus,id_plus;
        TextView name,count_txt,strike_amt,product_name,amt;
        View v;
        LinearLayout booking_detail,layout_confirm,layout_reject;
        LinearLayout add_to_cart ;

        public MyViewHolder (View v) {
            super(v);
            this.v = v;
            name = this.v.findViewById(R.id.name );
            image  = this.v.findViewById(R.id.image );
            count_txt = v.findViewById(R.id.count_txt);
            id_minus = v.findViewById(R.id.id_minus);
            id_plus = v.findViewById(R.id.id_plus);
            strike_amt = v.findViewById(R.id.strike_amt);
            product_name = v.findViewById(R.id.product_name);
            fav = v.findViewById(R.id.fav);
            amt = v.findViewById(R.id.amt);
            add_to_cart = v.findViewById(R.id.add_to_cart);

        }
    }

    public OfferProductAdapter(Context context, List<HomeModel.ODataBean.OffersBean> modelList, ListSelector listSelector) {

        this.context = context;
        this.modelList = modelList;
        this.listSelector = listSelector;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.offer_product_list_item,parent,false);
        return new MyViewHolder(view);
    }



    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Glide.with(context).load(modelList.get(position).getProduct_image())
                .into(holder.image);

        holder.v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listSelector.selectedList("product", position);
            }
        });
        holder.id_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                changeQuantity("plus", holder);

            }
        });
        holder.id_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                changeQuantity("minus", holder);
            }
        });

        // The favourite flag is a string, and only "1" counts as favourite; the tag set here is
        // what the heart's click handler reads later to decide which way to toggle.
        if(modelList.get(position).getIs_favourite().equals("1")){
            holder.fav.setImageResource(R.drawable.fav_red);
            holder.fav.setTag("true");
        }else{
            holder.fav.setImageResource(R.drawable.unfav);
            holder.fav.setTag("false");
        }
        holder.amt.setText(modelList.get(position).getSale_price());
        holder.strike_amt.setText(modelList.get(position).getRegular_price());
        // The prices are compared as strings, so "100" and "100.00" count as different and show
        // the struck-out regular price. When they match, INVISIBLE keeps the old price's space so
        // the row does not shift.
        if(!modelList.get(position).getSale_price().equals(modelList.get(position).getRegular_price())){
            holder.strike_amt.setVisibility(View.VISIBLE);
            holder.strike_amt.setPaintFlags(holder.strike_amt.getPaintFlags() |   Paint.STRIKE_THRU_TEXT_FLAG);
        }else{
            holder.strike_amt.setVisibility(View.INVISIBLE);
        }
        holder.product_name.setText(modelList.get(position).getProduct_name());
        holder.fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The tag holds the current state: "true" switches to the empty heart and "false",
                // and anything else switches to the red heart and "true".
                if (holder.fav.getTag().equals("true")) {
                    holder.fav.setImageDrawable(context.getResources().getDrawable(R.drawable.unfav));
                    holder.fav.setTag("false");
                } else {
                    holder.fav.setImageDrawable(context.getResources().getDrawable(R.drawable.fav_red));
                    holder.fav.setTag("true");
                }
                // This is reported after the icon has flipped. modelList is not updated, so
                // rebinding this row restores the icon from getIs_favourite.
                listSelector.selectedList("fav", position);

                YoYo.with(Techniques.BounceIn)
                        .duration(400)
                        .playOn(holder.fav);
            }
        });
        holder.add_to_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The quantity text, such as "3", is sent as the key, so the listener tells
                // add-to-cart apart from "product" and "fav" by the string value alone.
                listSelector.selectedList(holder.count_txt.getText().toString(), position);
            }
        });


    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return modelList.size();
    }


    /**
     * Reads the count back from the TextView on each call, so the text must be a whole number or
     * Integer.parseInt throws NumberFormatException. "plus" adds one with no upper limit. Any
     * other type subtracts one but never goes below 1: "2" becomes "1", and minus on "1" returns
     * with the text unchanged.
     */
    private void changeQuantity(String type, MyViewHolder holder){

        int count = Integer.parseInt(holder.count_txt.getText().toString());
        if(type.equals("plus")){

            count += 1;
            holder.count_txt.setText(""+count);
        }else{
            if(count == 1){
                return;
            }
            count -= 1;
            holder.count_txt.setText(""+count);

        }


    }


    /**
     * Each position gets its own view type, so RecyclerView hands a recycled holder back only to
     * the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


}
