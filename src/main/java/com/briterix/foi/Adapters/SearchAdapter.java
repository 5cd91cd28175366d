/*
 * Lists search results as one text row each. A product result shows its product name and any other
 * result shows its category name. A row tap calls the ListSelector with "list" and the row
 * position, so the caller looks up the tapped entry in its own copy of the list to decide where to
 * go.
 */
package com.briterix.foi.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briterix.foi.Interfaces.ListSelector;
import com.briterix.foi.Models.SearchModel;
import com.briterix.foi.R;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyViewHolder> {
    Context context;
    private String title;
    int selected_position;
    ListSelector listSelector;
    private List<SearchModel.ODataBean> modelList;

    /**
     * The list is held as given; its size drives getItemCount directly.
     */
    public SearchAdapter(Context context, List<SearchModel.ODataBean> modelList, ListSelector listSelector) {
        this.context = context;
        this.modelList = modelList;
        this.listSelector = listSelector;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching; RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        // "P" marks a product result, anything else a category
        if (modelList.get(position).getResult_type().equals("P")){
            holder.product_name.setText(modelList.get(position).getProduct_name());
        }else {
            holder.product_name.setText(modelList.get(position).getCategory_name());
        }

        holder.v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the position identifies the tapped result, so the caller's list must match
                // this adapter's list order.
                listSelector.selectedList("list",position);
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

    @Override
    public int getItemViewType(int position) {

        // Using the position as the view type means a holder is only ever reused at the same
        // position.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView product_name;
        View v;

        public MyViewHolder(View v) {
            super(v);
            this.v = v;
            product_name = this.v.findViewById(R.id.product_name);
        }
    }
}
