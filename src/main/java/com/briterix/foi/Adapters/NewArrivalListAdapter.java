/*
 * Binds new-arrival products into rows inflated from offer_list_item. Each row has a Glide-loaded
 * image, the name, the sale price, a struck-through regular price when it differs, a heart icon
 * and a quantity stepper. Row taps, heart taps and add-to-cart taps each go to the shared
 * ListSelector with an action string and the position. Plus and minus only change the quantity
 * text, which add to cart sends later. The heart's view tag carries "true" or "false" as the shown
 * favourite state. Bind sets it from the model, and a click flips it before notifying the
 * listener.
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

public class NewArrivalListAdapter extends RecyclerView.Adapter<NewArrivalListAdapter.MyViewHolder> {
     /**
      * Products to display. getItemCount returns its size, and each bind reads the entry at the
      * given position.
      */
     List<HomeModel.ODataBean.NewArrivalsBean> modelList;
     Context context;
     private String title;
    int  selected_position;

    ListSelector listSelector;

        public NewArrivalListAdapter(Context context, List<HomeModel.ODataBean.NewArrivalsBean> modelList, ListSelector listSelector) {
            this.context = context;
            this.modelList = modelList;
            this.listSelector = listSelector;
      }


    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.offer_list_item, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // No transformation is requested, so the ImageView's own scale type decides how the image
        // fits.
        Glide.with(context).load(modelList.get(position).getProduct_image()).into(holder.image);

        holder.v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listSelector.selectedList("product", position);

            }
        });

        // Plus and minus only edit count_txt. The listener sees the quantity only when add to cart
        // is tapped.
        holder.id_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeQuantity("plus",holder);
            }
        });
        holder.id_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeQuantity("minus",holder);
            }
        });

        // Only the string "1" means favourite. The tag stores the matching "true" or "false" so
        // the click handler can toggle without reading the model.
        if(modelList.get(position).getIs_favourite().equals("1")){
            holder.fav.setImageResource(R.drawable.fav_red);
            holder.fav.setTag("true");
        }
        else{
            holder.fav.setImageResource(R.drawable.unfav);
            holder.fav.setTag("false");
        }

        // Prices are shown as raw model strings with no currency prefix.
        holder.amt.setText(modelList.get(position).getSale_price());
        holder.strike_amt.setText(modelList.get(position).getRegular_price());
        // Compares the two prices as strings. For example, "450" against "500" shows the struck
        // regular price, and equal values hide it.
        if(!modelList.get(position).getSale_price().equals(modelList.get(position).getRegular_price())) {
            holder.strike_amt.setVisibility(View.VISIBLE);
            holder.strike_amt.setPaintFlags(holder.strike_amt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }else {
            holder.strike_amt.setVisibility(View.GONE);
        }

        holder.product_name.setText(modelList.get(position).getProduct_name());

        holder.fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon and tag are flipped first, so the listener is called after the view
                // already shows the new state.
                if (holder.fav.getTag().equals("true")){
                    holder.fav.setImageDrawable(context.getResources().getDrawable(R.drawable.unfav));
                    holder.fav.setTag("false");
                }else{
                    holder.fav.setImageDrawable(context.getResources().getDrawable(R.drawable.fav_red));
                    holder.fav.setTag("true");
                }
                listSelector.selectedList("fav", position);
                // The bounce only animates. The state change above is complete before it starts.
                YoYo.with(Techniques.BounceIn).duration(400).playOn(holder.fav);
            }
        });

        holder.add_to_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity text itself, for example "2", is sent as the action string in place
                // of a keyword.
                listSelector.selectedList(holder.count_txt.getText().toString(), position);

            }
        });

    }



    @Override
    public int getItemCount() {
        return modelList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        View v;
        TextView name,amt,strike_amt,count_txt,product_name;
        LinearLayout booking_detail;
        LinearLayout layout_confirm;
        LinearLayout layout_reject;
        ImageView image,id_minus,id_plus,fav;
        LinearLayout add_to_cart;

        public MyViewHolder(final View itemView) {
            super(itemView);
            v = itemView;
            count_txt = itemView.findViewById(R.id.count_txt);
            name = v.findViewById(R.id.name);
            image = v.findViewById(R.id.image);
            id_minus = itemView.findViewById(R.id.id_minus);
            id_plus = itemView.findViewById(R.id.id_plus);
            strike_amt = itemView.findViewById(R.id.strike_amt);
            product_name = itemView.findViewById(R.id.product_name);
            fav = itemView.findViewById(R.id.fav);
            amt = itemView.findViewById(R.id.amt);
            add_to_cart = itemView.findViewById(R.id.add_to_cart);


        }
    }

    /**
     * Returning the position makes each row its own view type, so a pooled holder is reused only
     * for the position it was created for.
     */
    public int getItemViewType(int position) {
          return position;
    }
    /**
     * Reads the quantity from count_txt, so the text must be a whole number or parseInt throws.
     * "plus" adds one. Any other value subtracts one unless the count is 1, so "4" becomes "3" but
     * "1" stays "1".
     */
    private void changeQuantity(String check,MyViewHolder holder){
        int count = Integer.parseInt(holder.count_txt.getText().toString());
        if(check.equals("plus")){
            count = count+1;
            holder.count_txt.setText(""+count);
        }else{
            if(count != 1){
                count = count-1;
                holder.count_txt.setText(""+count);
            }

        }
    }
}
