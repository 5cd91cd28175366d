/*
 * Shows a fixed pair of cart rows in cart_list_item layouts, taking images and names from arrays
 * in the class and counts from cart_count by position. Quantity is not changed here: plus and
 * minus taps report "1" or "0" with the position, and a row tap reports "product", all through the
 * ListSelector. To show a new count, the caller must update cart_count and notify the adapter so
 * the row is bound again. The minus button is disabled while a row's count is 1.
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
import com.briterix.foi.Interfaces.ListSelector;
import com.briterix.foi.Models.CartCountModel;
import com.briterix.foi.R;

import java.util.List;

public class ProductOverviewListAdapter  extends RecyclerView.Adapter<ProductOverviewListAdapter.MyViewHolder> {

    /**
     * images and names are parallel by position and must have the same length. cart_count also
     * needs at least images.length entries, or binding throws IndexOutOfBoundsException.
     */
    int[] images={R.drawable.pro_cara,R.drawable.pro_coco};
    String[] names={"Caramel","Coco Cola"};

    List<CartCountModel> cart_count;
    Context context;

    int selected_position;
     private String title =null;
     ListSelector listSelector;

    public ProductOverviewListAdapter(Context context, List<CartCountModel> cart_count, ListSelector listSelector) {
        this.context = context;
        this.cart_count = cart_count;
        this.listSelector = listSelector;
     }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_list_item, parent, false);
        return new MyViewHolder(v);
    }

    @SuppressLint({"SetTextI18n", "WrongConstant"})
    @Override
    public void onBindViewHolder(ProductOverviewListAdapter.MyViewHolder holder, final int position) {
        // Glide is given a drawable resource id here, not a URL, and loads it into the row's
        // image.
        Glide.with(context)
                .load(images[position])
                .into(holder.image);

        holder.v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listSelector.selectedList("product",position);
            }
        });
        // Appending "" turns the int count into text; passing a bare int to setText would be read
        // as a string resource id.
        holder.count_txt.setText(cart_count.get(position).getCount()+"");

        holder.id_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "1" stands for plus and "0" for minus; the count text is left unchanged until
                // the caller rebinds the row.
                listSelector.selectedList("1",position);
            }
        });
        holder.id_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listSelector.selectedList("0",position);
            }
        });

        // Disabling minus at a count of 1 stops this row from asking to go below 1. The else
        // branch re-enables the button when a later bind shows a higher count, because the
        // disabled state stays on the view.
        if (cart_count.get(position).getCount() == 1){
            holder.id_minus.setEnabled(false);
        }
        else {
            holder.id_minus.setEnabled(true);
        }

        // The strike flag is OR-ed in on every bind, which keeps the existing paint flags;
        // strike_amt's text is not set here, so it shows whatever the layout holds.
        holder.strike_amt.setPaintFlags(holder.strike_amt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        holder.product_name.setText(names[position]);

    }


    @Override
    public int getItemCount() {
        // The row count comes from images, so there are always two rows whatever the size of
        // cart_count.
        return images.length;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        LinearLayout booking_detail, layout_confirm, layout_reject,layout_new;
        View v;
        TextView count_txt;
        ImageView image,id_minus,id_plus;
        TextView strike_amt,product_name;
        ImageView fav;

        /**
         * Finds the child views once per holder; fav and name are never read during binding.
         */
        public MyViewHolder(View view) {
            super(view);
            v = view;
            name = v.findViewById(R.id.name);
            image = v.findViewById(R.id.image);
            count_txt = view.findViewById(R.id.count_txt);
            id_minus = view.findViewById(R.id.id_minus);
            id_plus = view.findViewById(R.id.id_plus);
            strike_amt = view.findViewById(R.id.strike_amt);
            product_name = view.findViewById(R.id.product_name);
        }

    }


}
