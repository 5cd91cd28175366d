/*
 * Binds a list of orders into rows inflated from order_list_item. Each row shows the order number,
 * date, quantity, a status label with a step indicator, an optional delivery date and an optional
 * earned-points badge. The status string picks the label, text colour and indicator step, while an
 * empty date or a "0" points value hides its section. A row tap reports "product" and the position
 * to the shared ListSelector. No other view in the row reacts to taps.
 */
package com.briterix.foi.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.badoualy.stepperindicator.StepperIndicator;
import com.briterix.foi.Interfaces.ListSelector;
import com.briterix.foi.Models.MyPointsModel;
import com.briterix.foi.R;

import java.util.List;

public class MyPointsAdapter extends RecyclerView.Adapter<MyPointsAdapter.MyViewHolder> {
     /**
      * Orders to display. getItemCount returns its size, and each bind reads the entry at the
      * given position.
      */
     private List<MyPointsModel.ODataBean> modelList;
     Context context;
     private String title;
    int  selected_position;

    ListSelector listSelector;

        public MyPointsAdapter(Context context, List<MyPointsModel.ODataBean> modelList, ListSelector listSelector) {
            this.context = context;
            this.modelList = modelList;
            this.listSelector = listSelector;
      }


    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Inflates without attaching to parent, because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_list_item, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        // The listener gets "product" and the bound position. This is the only tap action this
        // adapter wires.
        holder.v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                listSelector.selectedList("product", position);

            }
        });

        holder.order_id.setText(modelList.get(position).getOrder_no());
        holder.orderDate.setText(modelList.get(position).getOrder_date());
        holder.order_items.setText(modelList.get(position).getProduct_quantity());

        // Statuses "1", "2" and "3" show accepted, despatched and delivered in white, with the
        // indicator visible at the matching step. "0" shows cancelled in red and hides the
        // indicator. Any other value matches no case and leaves the label, colour and indicator as
        // this holder last had them.
        switch (modelList.get(position).getOrder_status())
        {
            case "1":
                holder.order_status.setText(context.getResources().getString(R.string.accepted));
                holder.indicator.setCurrentStep(1);
                holder.indicator.setVisibility(View.VISIBLE);
                holder.order_status.setTextColor(context.getResources().getColor(R.color.colorWhite));
                break;
            case "2":
                holder.order_status.setText(context.getResources().getString(R.string.despatched));
                holder.indicator.setCurrentStep(2);
                holder.indicator.setVisibility(View.VISIBLE);
                holder.order_status.setTextColor(context.getResources().getColor(R.color.colorWhite));
                break;
            case "3":
                holder.order_status.setText(context.getResources().getString(R.string.delivered));
                holder.indicator.setCurrentStep(3);
                holder.indicator.setVisibility(View.VISIBLE);
                holder.order_status.setTextColor(context.getResources().getColor(R.color.colorWhite));
                break;
            case "0":
                holder.order_status.setText(context.getResources().getString(R.string.cancelled));
                holder.order_status.setTextColor(context.getResources().getColor(R.color.red_dark));
                holder.indicator.setVisibility(View.GONE);
                break;
        }

        // An empty delivery date hides both the date and its enclosing layout. Otherwise both are
        // made visible and filled, so a reused holder is reset either way.
        if(!modelList.get(position).getDelivery_date().isEmpty()){
            holder.delivery_lay.setVisibility(View.VISIBLE);
            holder.delivery_date.setVisibility(View.VISIBLE);
            holder.delivery_date.setText(modelList.get(position).getDelivery_date());
        }else {
            holder.delivery_lay.setVisibility(View.GONE);
            holder.delivery_date.setVisibility(View.GONE);
        }


        // The badge is hidden only when the points string equals "0". For example, "25" shows the
        // badge with "25".
        if(!modelList.get(position).getEarned_cash_points().equals("0")){

            holder.coin_layout.setVisibility(View.VISIBLE);

            holder.coins_count.setText(""+modelList.get(position).getEarned_cash_points());
        }else {
            holder.coin_layout.setVisibility(View.GONE);
        }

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
     * Caches the row's views once per inflation, so binding needs no further lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        View v;
        ImageView fav;
        TextView name,orderDate,order_items,order_status,delivery_date;
        LinearLayout booking_detail,delivery_lay;
        LinearLayout layout_new;
        LinearLayout layout_confirm;
        LinearLayout layout_reject,coin_layout;
        ImageView image;
        StepperIndicator indicator;
        TextView order_id,coins_count;
        RelativeLayout coin_layouts;

        public MyViewHolder(final View itemView) {
            super(itemView);
            v = itemView;

            image = v.findViewById(R.id.product_img);
            order_id = itemView.findViewById(R.id.order_id);
            orderDate = v.findViewById(R.id.orderDate);
            order_items = v.findViewById(R.id.order_items);
            order_status = v.findViewById(R.id.order_status);
            delivery_date = v.findViewById(R.id.delivery_date);
            delivery_lay = v.findViewById(R.id.delivery_lay);
            // The indicator whose current step onBindViewHolder sets from the order status.
            indicator = v.findViewById(R.id.indicator);
            coins_count = v.findViewById(R.id.coins_count);
            coin_layout = v.findViewById(R.id.coin_layout);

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
