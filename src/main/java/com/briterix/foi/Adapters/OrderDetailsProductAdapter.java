/*
 * Lists the products of one order as orderdetail_list_item rows in a RecyclerView, without click
 * handling. Each bind loads the product image scaled to fit, shows the name and a localized
 * quantity line, and shows or hides the points, variation and final-price parts based on the row's
 * string fields. The title and delivery date are only stored and returned through the adapter's
 * accessors.
 */
package com.briterix.foi.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.briterix.foi.Interfaces.ListSelector;
import com.briterix.foi.Models.OrderDetailsModel;
import com.briterix.foi.R;

import java.util.List;

public class OrderDetailsProductAdapter extends RecyclerView.Adapter<OrderDetailsProductAdapter.MyViewHolder> {

    Context context;
    private List<OrderDetailsModel.ODataBean.OrderProductListBean> modelList ;
    ListSelector listSelector;
    int selected_position ;
    private String title , delivery ="";


    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView  image,fav;
        TextView name,quantity,delivery_date,order_id,order_status,finalPrice,wholeProduct;
        TextView coins_count, variation;
        LinearLayout coin_layout;
        RelativeLayout coin_layouts;
        View v;
        LinearLayout booking_detail,layout_confirm,layout_reject,order_stat_layout;

        public MyViewHolder (View v) {
            super(v);
            this.v = v;
            name = this.v.findViewById(R.id.product_name );
            image  = this.v.findViewById(R.id.product_img );
            quantity = v.findViewById(R.id.quantity);
            coins_count = v.findViewById(R.id.coins_count);
            coin_layout = v.findViewById(R.id.coin_layout);
            variation  = v.findViewById(R.id.variation);
            finalPrice = v.findViewById(R.id.finalPrice);
            wholeProduct = v.findViewById(R.id.wholeProduct);

        }
    }

    public OrderDetailsProductAdapter(Context context, List<OrderDetailsModel.ODataBean.OrderProductListBean> modelList, ListSelector listSelector) {

        this.context = context;
        this.modelList = modelList;
        this.listSelector = listSelector;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.orderdetail_list_item,parent,false);
        return new MyViewHolder(view);
    }



    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // centerInside scales a large image down to fit the view without cropping, and does not
        // enlarge a smaller one.
        RequestOptions myOptions = new RequestOptions()
                .centerInside();

        Glide.with(context).load(modelList.get(position).getProduct_image()).apply(myOptions)
                .into(holder.image);
        holder.name.setText(modelList.get(position).getProduct_name());
        // The label comes from string resources, so it follows the app's language; for example, a
        // quantity of 2 reads "Quantity : 2" in English.
        holder.quantity.setText(context.getResources().getString(R.string.quantity)+" : "+modelList.get(position).getProduct_quantity());

        // Points arrive as a string, and any value other than "0", such as "15", shows the coin
        // layout with that number.
        if(!modelList.get(position).getProduct_points().equals("0")){

            holder.coin_layout.setVisibility(View.VISIBLE);
            holder.coins_count.setText(modelList.get(position).getProduct_points());
        }

        // An empty description hides the variation line with GONE, so it takes up no space in the
        // row.
        if(!modelList.get(position).getVariation_desc().equals("")){
            holder.variation.setVisibility(View.VISIBLE);
            holder.variation.setText(modelList.get(position).getVariation_desc());
        }else {
            holder.variation.setVisibility(View.GONE);
        }

        // The final price is shown only when whole_product_required is a non-empty string. Its
        // content is not checked further, so "0" also shows the price.
        if(modelList.get(position).getWhole_product_required().equals("")){
            holder.finalPrice.setVisibility(View.GONE);
        }else{
            holder.finalPrice.setVisibility(View.VISIBLE);
            holder.finalPrice.setText(modelList.get(position).getFinal_price());
        }
        Log.e("Variation Desc", "::" +modelList.get(position).getVariation_desc());




    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return modelList.size();
    }



    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Stores the date in the delivery field, which starts as an empty string until this is called.
     */
    public void setDeliveryDate(String ddate) {

        this.delivery = ddate;
    }

    /**
     * Each position is given its own view type, so RecyclerView reuses a holder only for the same
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


}
