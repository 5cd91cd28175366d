/*
 * Renders product entries in offer_list_item rows and reports user actions to the ListSelector
 * with the row's bound position. The first argument of selectedList tells the cases apart:
 * "product" for a row tap, "fav" after the favourite icon toggles, or the quantity text when add
 * to cart is tapped. The plus and minus buttons change only the count_txt view through
 * changeQuantity, which is where add to cart reads the quantity. The favourite icon keeps its
 * state in its tag between taps, starting from getIs_favourite at bind time.
 */
package com.briterix.foi.Adapters;

import android.annotation.SuppressLint;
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
import com.briterix.foi.Models.ProductModel;
import com.briterix.foi.R;

import java.util.List;

public class ProductListAdapter  extends RecyclerView.Adapter<ProductListAdapter.MyViewHolder> {

    List<ProductModel.ODataBean.ProductsBean> modelList;
    Context context;

    int selected_position;
     private String title;
     ListSelector listSelector;

    public ProductListAdapter(Context context, List<ProductModel.ODataBean.ProductsBean> modelList, ListSelector listSelector) {
        this.context = context;
        this.modelList = modelList;
        this.listSelector = listSelector;
     }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.offer_list_item, parent, false);
        return new MyViewHolder(v);
    }

    @SuppressLint({"SetTextI18n", "WrongConstant"})
    @Override
    public void onBindViewHolder(ProductListAdapter.MyViewHolder holder, final int position) {
        // Glide fetches the image in the background and replaces any pending load for this
        // ImageView.
        Glide.with(context)
                .load(modelList.get(position).getProduct_image())
                .into(holder.image);

        // The captured position is the one from this bind, so a list change without a rebind makes
        // the click report a stale index.
        holder.v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listSelector.selectedList("product",position);
            }
        });
        holder.id_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeQuantity("plus",holder);
            }
        });
        holder.id_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeQuantity("minus",holder);
            }
        });
        // Values other than "1" mean not a favourite, and a null throws NullPointerException. The
        // tag records which icon is shown, for the click handler.
        if (modelList.get(position).getIs_favourite().equals("1")) {
            holder.fav.setImageResource(R.drawable.fav_red);
            holder.fav.setTag("true");
        } else {
            holder.fav.setImageResource(R.drawable.unfav);
            holder.fav.setTag("false");
        }
        holder.amt.setText(modelList.get(position).getSale_price());
        holder.strike_amt.setText(modelList.get(position).getRegular_price());
        // The comparison is textual, so equal amounts written differently, such as "10" and
        // "10.0", still show the struck-out regular price.
        if (!modelList.get(position).getSale_price().equals(modelList.get(position).getRegular_price())) {
            holder.strike_amt.setVisibility(View.VISIBLE);
            holder.strike_amt.setPaintFlags(holder.strike_amt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // The strike flag may stay set on the hidden view; it has no visible effect while the
            // view is GONE.
            holder.strike_amt.setVisibility(View.GONE);
        }
        holder.product_name.setText(modelList.get(position).getProduct_name());
        holder.fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the icon and tag first, then reports "fav"; the list entry is not read
                // here, and a rebind restores the icon from getIs_favourite.
                if (holder.fav.getTag().equals("true")) {
                    holder.fav.setImageDrawable(context.getResources().getDrawable(R.drawable.unfav));
                    holder.fav.setTag("false");

                } else {
                    holder.fav.setImageDrawable(context.getResources().getDrawable(R.drawable.fav_red));
                    holder.fav.setTag("true");
                }
                listSelector.selectedList("fav",position);
                // Plays a 400 ms bounce animation on the icon once it has changed.
                YoYo.with(Techniques.BounceIn).duration(400).playOn(holder.fav);
            }
        });
        holder.add_to_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the displayed quantity, such as "4", as the first argument, so the
                // listener must treat numeric strings separately from "product" and "fav".
                listSelector.selectedList(holder.count_txt.getText().toString(),position);
            }
        });

    }


    @Override
    public int getItemCount() {
        return modelList.size();
    }

    /**
     * The count is parsed from the text view, so non-numeric text throws NumberFormatException.
     * "plus" has no upper bound, and "minus" refuses to go below 1: 2 becomes 1, and 1 stays 1.
     * Any other action does nothing.
     */
    private void changeQuantity(String action, MyViewHolder holder) {
        int count = Integer.parseInt(holder.count_txt.getText().toString());
        switch (action) {
            case "plus":
                holder.count_txt.setText((count + 1) + "");
                break;
            case "minus":
                if (count != 1)
                    holder.count_txt.setText((count - 1) + "");
                break;

        }
    }



    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout booking_detail, layout_confirm, layout_reject;
        View v;
        TextView count_txt;
        TextView name;
        ImageView image,id_minus,id_plus;
        TextView strike_amt,product_name;
        ImageView fav;
        TextView amt;
        LinearLayout add_to_cart;

        /**
         * Looks up the child views once per holder so that binding only sets values and listeners.
         */
        public MyViewHolder(View view) {
            super(view);
            v = view;

            count_txt = view.findViewById(R.id.count_txt);
            name = v.findViewById(R.id.name);
            image = v.findViewById(R.id.image);
            id_minus = view.findViewById(R.id.id_minus);
            id_plus = view.findViewById(R.id.id_plus);
            strike_amt = view.findViewById(R.id.strike_amt);
            product_name = view.findViewById(R.id.product_name);

            fav = view.findViewById(R.id.fav);
            amt = view.findViewById(R.id.amt);
            add_to_cart = view.findViewById(R.id.add_to_cart);
        }

    }


}
