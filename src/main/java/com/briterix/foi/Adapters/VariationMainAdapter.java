/*
 * Shows a product's attributes as a vertical list of rows, each with a title, the name of its
 * selected value and a horizontal list of that attribute's values drawn by VariationSubAdapter.
 * Each bind builds a new VariationSubAdapter for the row and gives it the same navigation
 * callback, the row's index and a status of "1" or "0". That status comes from comparing the row's
 * selected value id with primary_key. Row taps go to navigation.onViewClick with the row index,
 * and value taps inside the inner list reach navigation through the sub adapter.
 */
package com.briterix.foi.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briterix.foi.Interfaces.INavigation;
import com.briterix.foi.Models.ProductDetailModel;
import com.briterix.foi.R;

import java.util.List;

public class VariationMainAdapter extends RecyclerView.Adapter<VariationMainAdapter.MyViewHolder> implements INavigation {

    private String title;
    private List<ProductDetailModel.ODataBean.ProductAttributeListBean> modelList;
    Context context;
    /**
     * Holds the sub adapter from the latest bind only; each bind replaces it, so it does not
     * belong to any one row.
     */
    VariationSubAdapter adapter;
    INavigation navigation;
    int selected_position;
    /**
     * status is worked out again on every bind before it is passed on, so it carries nothing from
     * one row to the next.
     */
    String status, primary_key;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recycler_sub;
        TextView text_title, txtValue;
        View v;

        public MyViewHolder(View v) {
            super(v);
            this.v = v;
            recycler_sub = v.findViewById(R.id.recycler_sub);
            text_title = v.findViewById(R.id.text_title);
            txtValue = v.findViewById(R.id.textValue);
        }
    }

    /*
        Constructor
     */
    public VariationMainAdapter(Context context,List<ProductDetailModel.ODataBean.ProductAttributeListBean> modelList, INavigation navigation, String primary_key) {
        // primary_key must not be null, since onBindViewHolder calls equals on it for every row.
        this.context = context;
        this.modelList = modelList;
        this.navigation = navigation;
        this.primary_key = primary_key;
    }

    /**
     * Returning the position makes each row its own view type, so RecyclerView only reuses a
     * holder for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.variation_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // For example, if primary_key is "12" and the row's selected value id is "12", the sub
        // adapter gets status "1"; any other id gives "0".
        if (primary_key.equals(modelList.get(position).getSelected_attribute_value_id()))
            status = "1";
        else
            status = "0";

        adapter = new VariationSubAdapter(context, modelList.get(position).getAttribute_values(),
                navigation,modelList.get(position).getAttribute_value_in(),status,position);
        // Each bind gives the inner list a new horizontal layout manager to go with the new
        // adapter set on the next line.
        holder.recycler_sub.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        holder.recycler_sub.setAdapter(adapter);
        holder.text_title.setText(modelList.get(position).getAttribute_name()+" : ");
        holder.v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position this row had when it was bound.
                navigation.onViewClick(position);
            }
        });

        // Shows the name of the value flagged "1": with values S "0", M "1", L "0" the text
        // becomes "M". If several are flagged the last one wins, and if none is, the text keeps
        // what it held before. getSelected must not return null here.
        for(int i=0; i<modelList.get(position).getAttribute_values().size(); i++)
        {
            if (modelList.get(position).getAttribute_values().get(i).getSelected().equals("1"))
                holder.txtValue.setText(modelList.get(position).getAttribute_values().get(i).getAttribute_value_name());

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

    @Override
    public void onViewClick(int pos) {

    }

    @Override
    public void onIconClick(int pos, String chk_status, boolean status) {
        // Only icon clicks are passed up to navigation. The other callbacks do nothing here.
        navigation.onIconClick(pos, chk_status,status);
    }

    @Override
    public void onStatus(String msg, String status) {

    }

    @Override
    public void onIconClicked(int pos, String chk_status, String val, boolean status) {

    }
}
