/*
 * Creates one brand_list_item row for each entry in a HomeModel.ODataBean list, using the context
 * and ListSelector the caller passes in. Each holder looks up only the brand_img view, so its text
 * and card fields stay null. Code that needs those views must find them in v first. The row count
 * always matches the size of the caller's list.
 */
package com.briterix.foi.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.briterix.foi.Interfaces.ListSelector;
import com.briterix.foi.Models.HomeModel;
import com.briterix.foi.R;

import java.util.List;

public class BrandsAdapter extends RecyclerView.Adapter<BrandsAdapter.MyViewHolder> {

    int selected_position;
    Context context;
    ListSelector listSelector;
    private String title;


    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView text;
        ImageView image;
        View v;
        CardView card;
        public MyViewHolder(View v) {
            super(v);
            this.v=v;
            image=v.findViewById(R.id.brand_img);
        }
    }
    /**
     * The constructor stores the caller's list reference, so changes to that list show up once the
     * adapter is notified.
     */
    private List<HomeModel.ODataBean> modelList;
    public BrandsAdapter(Context context, List<HomeModel.ODataBean> modelList,ListSelector listSelector) {
        this.context = context;
        this.modelList = modelList;
        this.listSelector=listSelector;
    }


    @Override
    public BrandsAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.brand_list_item, parent, false);



        return new BrandsAdapter.MyViewHolder(v);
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



    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The list must not be null, because size is called on it with no check.
     */
    @Override
    public int getItemCount() {
        return  modelList.size();
    }
}
