/*
 * Shows a list of orders as order_list_item rows in a RecyclerView. Binding fills the order
 * number, date and item count, then maps the order status code to a label, a text colour and a
 * StepperIndicator step. It also shows the delivery date and earned-points parts only when the
 * data has them. A row click goes through ListSelector with the row position.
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
import com.briterix.foi.Models.OrderListModel;
import com.briterix.foi.R;

import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.MyViewHolder> {

    Context context;
    private List<OrderListModel.ODataBean> modelList ;
    ListSelector listSelector;
    int selected_position ;
    private String title ;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView  image,fav;
        TextView name,order_items,delivery_date,order_id,order_status,coins_count, orderDate;
        StepperIndicator indicator;
        View v;
        LinearLayout booking_detail,layout_confirm,layout_reject,layout_new,delivery_lay;
        RelativeLayout coin_layouts;
        LinearLayout coin_layout;

        public MyViewHolder (View v) {
            super(v);
            this.v = v;
            image  = this.v.findViewById(R.id.product_img );
            order_id = v.findViewById(R.id.order_id);
            orderDate = v.findViewById(R.id.orderDate);
            order_items = v.findViewById(R.id.order_items);
            order_status = v.findViewById(R.id.order_status);
            delivery_date = v.findViewById(R.id.delivery_date);
            delivery_lay = v.findViewById(R.id.delivery_lay);
            indicator  = v.findViewById(R.id.indicator );
            coins_count = v.findViewById(R.id.coins_count);
            coin_layout = v.findViewById(R.id.coin_layout);


        }
    }

    public OrderListAdapter(Context context, List<OrderListModel.ODataBean> modelList, ListSelector listSelector) {

        this.context = context;
        this.modelList = modelList;
        this.listSelector = listSelector;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_list_item,parent,false);
        return new MyViewHolder(view);
    }



    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // A View holds only one click listener, so the listener set at the end of onBindViewHolder
        // replaces this one.
        holder.v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                listSelector.selectedList("product",position);
            }
        });

        holder.order_id.setText(modelList.get(position).getOrder_no());
        holder.orderDate.setText(modelList.get(position).getOrder_date());
        holder.order_items.setText(modelList.get(position).getProduct_quantity());

        String orderStatus = modelList.get(position).getOrder_status();


        // Status codes are strings. "1" accepted, "2" despatched and "3" delivered set indicator
        // steps 1 to 3 with white text, and "0" cancelled hides the indicator and uses red text.
        // Any other value matches no case, so the label and indicator keep whatever the holder
        // already had.
        switch (orderStatus){
            case "1":
                //accepted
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
                //delivered
                holder.order_status.setText(context.getResources().getString(R.string.delivered));
                holder.indicator.setCurrentStep(3);
                holder.indicator.setVisibility(View.VISIBLE);
                holder.order_status.setTextColor(context.getResources().getColor(R.color.colorWhite));
                break;
            case "0":
                //cancelled
                holder.order_status.setText(context.getResources().getString(R.string.cancelled));
                holder.order_status.setTextColor(context.getResources().getColor(R.color.red_dark));
                holder.indicator.setVisibility(View.GONE);
                break;
        }


        // An empty date string hides both the container and the text with GONE, so the row
        // collapses; a non-empty one shows both.
        if(!modelList.get(position).getDelivery_date().isEmpty()) {

            holder.delivery_lay.setVisibility(View.VISIBLE);
            holder.delivery_date.setVisibility(View.VISIBLE);
            holder.delivery_date.setText(modelList.get(position).getDelivery_date());
        }else{

            holder.delivery_lay.setVisibility(View.GONE);
            holder.delivery_date.setVisibility(View.GONE);
        }
        // Earned points other than "0" reveal the coin layout with the count; for example, "25"
        // shows 25.
        if(!modelList.get(position).getEarned_cash_points().equals("0")){

            holder.coin_layout.setVisibility(View.VISIBLE);
            holder.coins_count.setText(modelList.get(position).getEarned_cash_points());
        }


        // This replaces the earlier listener on the same view, so a row click reports the key "1"
        // together with the position.
        holder.v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                listSelector.selectedList("1",position);
            }
        });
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
     * Using the position as the view type keeps each row's holder apart from the others in the
     * recycle pool.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


}
