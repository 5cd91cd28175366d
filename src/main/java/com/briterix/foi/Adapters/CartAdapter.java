/*
 * Lists the products in the cart, one cart_list_item row for each
 * CartModel.ODataBean.CartProductsBean, and turns button taps into action words for a
 * ListSelector. onBindViewHolder loads the product image with Glide and shows the sale and regular
 * prices prefixed with "INR", along with the quantity. The regular price is struck through and
 * shown only when it differs from the sale price. Stock and inactive flags control the
 * out-of-stock label and the plus button, and the whole-product flag decides whether a final price
 * appears. Taps on the row, delete, minus and plus each report their action and the bound
 * position, so quantity changes and removals are left to the listener.
 */
package com.briterix.foi.Adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.briterix.foi.Interfaces.ListSelector;
import com.briterix.foi.Models.CartModel;
import com.briterix.foi.R;

import java.util.List;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.MyViewHolder> {

    int selected_position;
    Context context;
    ListSelector listSelector;
    private String title;


    /**
     * Finds each of the row's views once, when the row is inflated.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        View v;
        TextView product_name, amt, strike_amt, count_txt, out_of_stock, wholeProduct, finalPrice;
        ImageView product_img, id_minus, id_plus, delete;
        public MyViewHolder(View v) {
            super(v);
            this.v=v;
            product_name=v.findViewById(R.id.product_name);
            product_img=v.findViewById(R.id.product_img);
            amt=v.findViewById(R.id.amt);
            strike_amt=v.findViewById(R.id.strike_amt);
            id_minus=v.findViewById(R.id.id_minus);
            id_plus=v.findViewById(R.id.id_plus);
            delete=v.findViewById(R.id.delete);
            count_txt=v.findViewById(R.id.count_txt);
            out_of_stock=v.findViewById(R.id.out_of_stock);
            wholeProduct=v.findViewById(R.id.wholeProduct);
            finalPrice=v.findViewById(R.id.finalPrice);
        }
    }
    /**
     * The constructor stores the caller's list reference. Updated quantities only appear after the
     * caller changes this list and the rows are rebound.
     */
    private List<CartModel.ODataBean.CartProductsBean> modelList;
    public CartAdapter(Context context, List<CartModel.ODataBean.CartProductsBean> modelList,ListSelector listSelector) {
        this.context = context;
        this.modelList = modelList;
        this.listSelector=listSelector;
    }


    @Override
    public CartAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cart_list_item, parent, false);



        return new CartAdapter.MyViewHolder(v);
    }

    /**
     * Returns the position itself, so every row has its own view type and a holder is only reused
     * for the same position.
     */
    @Override
    public int getItemViewType(int i) {
        return i;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // centerInside fits the whole product image inside the view without cropping and keeps its
        // aspect ratio.
        RequestOptions options=new RequestOptions().centerInside();
        Glide.with(context).load(modelList.get(position).getProduct_image()).apply(options).into(holder.product_img);
        holder.product_name.setText(modelList.get(position).getProduct_name());

        // Prices are shown exactly as returned, with "INR " in front, e.g. a sale price of "499"
        // shows as "INR 499". No number formatting happens here.
        holder.amt.setText("INR "+modelList.get(position).getSale_price());
        holder.strike_amt.setText("INR "+modelList.get(position).getRegular_price());
        holder.count_txt.setText(modelList.get(position).getCart_quantity());

        // Compares the price strings, not numeric values, so "499" and "499.00" count as different
        // and the struck-through regular price appears. Both getters must return non-null values.
        if (!modelList.get(position).getSale_price().equals(modelList.get(position).getRegular_price())){
            holder.strike_amt.setVisibility(View.VISIBLE);
            // OR-ing in the strike-through flag keeps the text view's existing paint flags.
            holder.strike_amt.setPaintFlags(holder.strike_amt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }else {
            holder.strike_amt.setVisibility(View.GONE);
        }

        // Either flag equal to "1" marks the item as unavailable: the label is shown and plus is
        // disabled. id_minus is not changed in this branch.
        if (modelList.get(position).getOut_of_stock().equals("1")||modelList.get(position).getIs_inactive().equals("1")){
            holder.out_of_stock.setVisibility(View.VISIBLE);
            holder.id_plus.setEnabled(false);
        }else {
            holder.out_of_stock.setVisibility(View.GONE);
            // Available items enable both quantity buttons.
            holder.id_minus.setEnabled(true);
            holder.id_plus.setEnabled(true);
        }

        // Only an empty string hides the final price, so any other value, even "0", shows it. A
        // null value would throw here.
        if (modelList.get(position).getWhole_product_required().equals("")) {
            holder.finalPrice.setVisibility(View.GONE);
        } else {
            holder.finalPrice.setVisibility(View.VISIBLE);
            holder.finalPrice.setText(modelList.get(position).getFinal_price());

        }

        // A tap on the row itself reports "product".
        holder.v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listSelector.selectedList("product",position);
            }
        });

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listSelector.selectedList("delete",position);
            }
        });

        // Minus and plus only report the tap. count_txt is left unchanged, so the new quantity
        // appears once the list is updated and the row is rebound.
        holder.id_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listSelector.selectedList("minus",position);
            }
        });

        holder.id_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

    /**
     * The list must not be null, because its size is read with no check.
     */
    @Override
    public int getItemCount() {

        return  modelList.size();
    }
}
