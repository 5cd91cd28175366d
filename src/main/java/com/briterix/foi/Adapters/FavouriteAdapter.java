/*
 * Binds a list of favourite products into RecyclerView rows, each showing a Glide-loaded image,
 * the name, the sale price and, when it differs, a struck-through regular price. The row, the
 * heart icon and the add-to-cart layout each report to the shared ListSelector with an action
 * string and the row position. The plus and minus icons only change the quantity text in
 * count_txt, and add to cart reads that text back later. The heart icon's view tag holds "true" or
 * "false" as the shown favourite state. Bind sets the tag from the model, and a click flips it
 * during the bounce animation.
 */
package com.briterix.foi.Adapters;

import android.animation.Animator;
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
import com.bumptech.glide.request.RequestOptions;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.briterix.foi.Interfaces.ListSelector;
import com.briterix.foi.Models.FavouriteModel;
import com.briterix.foi.R;

import java.util.List;

public class FavouriteAdapter  extends RecyclerView.Adapter<FavouriteAdapter.MyViewHolder> {
     /**
      * Rows to display. getItemCount returns its size, and each bind reads the entry at the given
      * position.
      */
     private List<FavouriteModel.ODataBean> modelList;
     Context context;
     private String title;
    int  selected_position;

    /**
     * Receives every row action as a string plus the position: "product", "fav", or the quantity
     * text for add to cart.
     */
    ListSelector listSelector;

        public FavouriteAdapter(Context context, List<FavouriteModel.ODataBean> modelList, ListSelector listSelector) {
            this.context = context;
            this.modelList = modelList;
            this.listSelector = listSelector;
      }


    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Inflates without attaching to parent, because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.favourite_list_item, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        RequestOptions requestOptions = new RequestOptions();
        // centerInside fits the whole image inside the ImageView without cropping.
        requestOptions = requestOptions.centerInside();

        Glide.with(context).load(modelList.get(position).getProduct_image()).apply(requestOptions).into(holder.image);

        holder.product_name.setText(modelList.get(position).getProduct_name());
        holder.amt.setText("INR "+modelList.get(position).getSale_price());
        holder.strike_amt.setText("INR "+modelList.get(position).getRegular_price());

        // The regular price is shown only when its string differs from the sale price, with
        // strike-through OR-ed into its existing paint flags. For example, sale "450" and regular
        // "500" give "INR 450" beside a struck "INR 500". Equal strings hide the regular price.
        if(!modelList.get(position).getSale_price().equals(modelList.get(position).getRegular_price())) {
            holder.strike_amt.setVisibility(View.VISIBLE);
            holder.strike_amt.setPaintFlags(holder.strike_amt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }else {
            holder.strike_amt.setVisibility(View.GONE);
        }

        // Only the string "1" marks a favourite. The tag mirrors it as "true" or "false" so the
        // click handler can read it later.
        if(modelList.get(position).getIs_favourite().equals("1")){
            holder.fav.setImageResource(R.drawable.fav_red);
            holder.fav.setTag("true");
        }
        else{
            holder.fav.setImageResource(R.drawable.unfav);
            holder.fav.setTag("false");
        }

        // Plus and minus only change the on-screen quantity. Nothing reaches the listener until
        // add to cart is tapped.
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

        holder.v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listSelector.selectedList("product", position);

            }
        });
        holder.fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is read before the listener runs, so the branch follows the state shown
                // at tap time.
                final String  tag = String.valueOf(holder.fav.getTag());
                listSelector.selectedList("fav", position);
                if(tag.equals("false")){

                    // The icon and tag are swapped in the animation's onStart callback, so the new
                    // state appears as the bounce begins. repeat(0) plays it once.
                    YoYo.with(Techniques.BounceIn).duration(400).repeat(0).onStart(new YoYo.AnimatorCallback() {
                        @Override
                        public void call(Animator animator) {
                            holder.fav.setImageResource(R.drawable.fav_red);
                            holder.fav.setTag("true");
                        }
                    }).playOn(holder.fav);
                }else{

                    YoYo.with(Techniques.BounceIn).duration(400).repeat(0).onStart(new YoYo.AnimatorCallback() {
                        @Override
                        public void call(Animator animator) {
                            holder.fav.setImageResource(R.drawable.unfav);
                            holder.fav.setTag("false");

                        }
                    }).playOn(holder.fav);
                }
            }
        });

        holder.addToCartLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity text itself, for example "3", is sent as the action string in place
                // of a keyword.
                listSelector.selectedList(holder.count_txt.getText().toString(), position);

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
        return modelList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        View v;
        TextView product_name,amt,strike_amt,count_txt,product_des;
        ImageView image,id_minus,id_plus,fav;
        LinearLayout addToCartLay;

        public MyViewHolder(final View itemView) {
            super(itemView);
            v = itemView;
            count_txt = itemView.findViewById(R.id.count_txt);
            product_name = v.findViewById(R.id.product_name);
            product_des = v.findViewById(R.id.product_des);
            amt = v.findViewById(R.id.amt);
            id_minus = itemView.findViewById(R.id.id_minus);
            id_plus = itemView.findViewById(R.id.id_plus);
            strike_amt = v.findViewById(R.id.strike_amt);
            image = v.findViewById(R.id.image);
            fav = v.findViewById(R.id.fav);
            addToCartLay = v.findViewById(R.id.addToCartLay);


        }
    }

    /**
     * Reads the quantity from count_txt, so the text must be a whole number or parseInt throws.
     * "plus" adds one. Any other value subtracts one unless the count is 1, so "3" becomes "2" but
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

    /**
     * Returning the position makes each row its own view type, so a pooled holder is reused only
     * for the position it was created for.
     */
    public int getItemViewType(int position) {
          return position;
    }
}
