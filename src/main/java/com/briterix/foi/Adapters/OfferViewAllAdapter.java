/*
 * Fills the view-all offers screen, binding OffersModel.ODataBean entries to offer_list_item rows.
 * Each bind loads the product image with Glide, shows the name, the sale price and the regular
 * price, and sets the heart from the model. Row, heart and add-to-cart clicks go to the shared
 * ListSelector with a key string and the position. The per-row quantity exists only as the count
 * TextView's text, which changeQuantity reads and rewrites and add-to-cart forwards.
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
import com.briterix.foi.Models.OffersModel;
import com.briterix.foi.R;

import java.util.List;

public class OfferViewAllAdapter extends RecyclerView.Adapter<OfferViewAllAdapter.MyViewHolder> {

    Context context;
    List<OffersModel.ODataBean> modelList ;
    /**
     * The one callback for all row actions; the key is "product", "fav", or the quantity text from
     * add-to-cart.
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

    public OfferViewAllAdapter(Context context, List<OffersModel.ODataBean> modelList, ListSelector listSelector) {

        this.context = context;
        this.modelList = modelList;
        this.listSelector = listSelector;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.offer_list_item,parent,false);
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

        // Only the string "1" marks a favourite. The "true"/"false" tag stored here is the state
        // the heart's click handler toggles afterwards.
        if(modelList.get(position).getIs_favourite().equals("1")){
            holder.fav.setImageResource(R.drawable.fav_red);
            holder.fav.setTag("true");
        }else{
            holder.fav.setImageResource(R.drawable.unfav);
            holder.fav.setTag("false");
        }
        holder.amt.setText(modelList.get(position).getSale_price());
        holder.strike_amt.setText(modelList.get(position).getRegular_price());
        // The prices are compared as plain strings. A differing regular price is shown struck
        // through; an equal one is made INVISIBLE, which keeps its space so the layout stays
        // aligned.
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

                // The toggle follows the view tag, not the model: "true" turns into the empty
                // heart, and any other tag turns into the red heart.
                if (holder.fav.getTag().equals("true")) {
                    holder.fav.setImageDrawable(context.getResources().getDrawable(R.drawable.unfav));
                    holder.fav.setTag("false");
                } else {
                    holder.fav.setImageDrawable(context.getResources().getDrawable(R.drawable.fav_red));
                    holder.fav.setTag("true");
                }
                // The listener is told after the local flip. getIs_favourite is not changed, so a
                // later bind of this row shows the model's value again.
                listSelector.selectedList("fav", position);

                YoYo.with(Techniques.BounceIn)
                        .duration(400)
                        .playOn(holder.fav);
            }
        });
        holder.add_to_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The current quantity text, for example "2", doubles as the selector key for
                // adding to the cart.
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
     * Parses count_txt on each call, so non-numeric text throws NumberFormatException. "plus"
     * increments without a cap; any other type decrements but stops at 1, so "1" stays "1" and "4"
     * becomes "3".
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
     * Returning the position makes every row its own view type, so holders are reused only for the
     * same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


}
