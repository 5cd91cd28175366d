/*
 * Shows the cart's products on the checkout screen, filling each row with image, name, prices,
 * quantity, optional variation text and an unavailable banner. Taps are not handled here. They are
 * passed to the ListSelector as an action string ("product", "delete", "minus" or "plus") plus the
 * bound position, and the listener does the actual change. The adapter holds no cart state of its
 * own, so after the listener changes the list it must notify the adapter for rows to refresh.
 */
package com.briterix.foi.Adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.briterix.foi.Interfaces.ListSelector;
import com.briterix.foi.Models.CheckOutModel;
import com.briterix.foi.R;

import java.util.List;

public class CheckOutAdapter extends RecyclerView.Adapter<CheckOutAdapter.MyViewHolder> {
    Context context;

    ListSelector listSelector;
    int selected_position;
    private List<CheckOutModel.ODataBean.CartProductsBean> modelList;

    private String title;

    public CheckOutAdapter(Context context, List<CheckOutModel.ODataBean.CartProductsBean> modelList, ListSelector listSelector) {
        this.context = context;
        this.modelList = modelList;
        this.listSelector = listSelector;

    }

    @Override
    public CheckOutAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cart_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        RequestOptions requestOptions = new RequestOptions();
        // centerInside scales the product image down to fit whole inside the view, without
        // cropping.
        requestOptions.centerInside();

        Glide.with(context)
                .load(modelList.get(position).getProduct_image())
                .apply(requestOptions)
                .into(holder.product_img);

        holder.product_name.setText(modelList.get(position).getProduct_name());
        // Prices are shown as raw strings with an "INR " prefix, with no number formatting.
        holder.amt.setText("INR "+modelList.get(position).getSale_price());
        holder.strike_amt.setText("INR "+modelList.get(position).getRegular_price());
        holder.count_txt.setText(modelList.get(position).getCart_quantity());

        // The struck-through regular price appears only when the two price strings differ. Because
        // this is a text comparison, "100" and "100.00" count as different and both are shown.
        if (!modelList.get(position).getSale_price().equals(modelList.get(position).getRegular_price())){
            holder.strike_amt.setVisibility(View.VISIBLE);
            holder.strike_amt.setPaintFlags(holder.strike_amt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }else {
            holder.strike_amt.setVisibility(View.GONE);

        }

        // Either flag equal to "1" shows the banner and disables plus. Minus is not touched here,
        // so the quantity can still be lowered. The else branch re-enables both buttons in case
        // this holder was earlier bound while the item was unavailable.
        if (modelList.get(position).getOut_of_stock().equals("1") || modelList.get(position).getIs_inactive().equals("1")){
            holder.out_of_stock.setVisibility(View.VISIBLE);
            holder.id_plus.setEnabled(false);

        }else {
            holder.out_of_stock.setVisibility(View.GONE);
            holder.id_minus.setEnabled(true);
            holder.id_plus.setEnabled(true);
        }



        // An empty description hides the variation line entirely, rather than leaving a blank gap.
        if (!modelList.get(position).getVariation_desc().equals("")){
            holder.variation.setVisibility(View.VISIBLE);
            holder.variation.setText(modelList.get(position).getVariation_desc());
        }else {
            holder.variation.setVisibility(View.GONE);

        }

        // Each listener captures the position from bind time. The adapter must therefore be
        // rebound after items are added or removed, so the index sent to the listener still points
        // at the right product.
        holder.v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listSelector.selectedList("product",position);
            }
        });

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listSelector.selectedList("delete",position);
            }
        });

        holder.id_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listSelector.selectedList("minus",position);


            }
        });

        holder.id_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listSelector.selectedList("plus",position);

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

    /**
     * Returning the position makes every row its own view type, so a holder is only ever reused
     * for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        View v;
        TextView product_name,amt,strike_amt,count_txt,out_of_stock,variation;

        ImageView product_img,id_minus,id_plus,delete;


        public MyViewHolder(View view) {
            super(view);

            v = view;

            product_name = v.findViewById(R.id.product_name);
            product_img =  v.findViewById(R.id.product_img);
            amt =  v.findViewById(R.id.amt);
            strike_amt =  v.findViewById(R.id.strike_amt);
            id_minus =  v.findViewById(R.id.id_minus);
            id_plus =  v.findViewById(R.id.id_plus);
            delete =  v.findViewById(R.id.delete);
            count_txt =  v.findViewById(R.id.count_txt);
            out_of_stock= v.findViewById(R.id.out_of_stock);
            variation=v.findViewById(R.id.variation);
            // The delete icon is hidden on every holder as it is created, and this adapter never
            // shows it again.
            delete.setVisibility(View.GONE);

        }
    }


}
