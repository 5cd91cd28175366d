/*
 * Shows the sub-categories of one parent category as rows with a name and an image, with a
 * placeholder drawable configured for the image load. The parent's position is fixed at
 * construction and sent with every tap. A single ListSelector can therefore serve adapters for
 * several parent categories and still tell which parent each tap came from.
 */
package com.briterix.foi.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.briterix.foi.Interfaces.ListSelector;
import com.briterix.foi.Models.CategoryModel;
import com.briterix.foi.R;

import java.util.List;

public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.MyViewHolder> {
    Context context;
    private String title;
    int selected_position = 0;
    List<CategoryModel.ODataBean.SubCategoriesBean> modelList;
    /**
     * Position of the parent category; this adapter never changes it.
     */
    private final int pos;
    ListSelector listSelector;

    /**
     * The list is stored without copying, so its current size and contents drive each bind.
     */
    public SubCategoryAdapter(Context context, List<CategoryModel.ODataBean.SubCategoriesBean> modelList, ListSelector listSelector, int pos) {
        this.context = context;
        this.modelList = modelList;
        this.pos = pos;
        this.listSelector=listSelector;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sub_category_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        holder.text.setText(modelList.get(position).getSub_category_name());

        RequestOptions options = new RequestOptions();
        // Sets the placeholder on the options that are then applied to the image load.
        options.placeholder(R.drawable.ic_category_list_banner_ph);
        Glide.with(context).load(modelList.get(position).getSub_category_image()).apply(options).into(holder.image);

        // Reports the sub-category index as text together with the parent category position
        holder.v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, tapping the third sub-category of parent 1 calls selectedList("2",
                // 1).
                listSelector.selectedList(""+(position),pos);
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

        // Returning the position as the view type keeps each holder tied to one position.
        return position;
    }

    /**
     * Only image, text and v are looked up; card and expand_cat are never assigned here.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        CardView card;
        ImageView image,expand_cat;
        TextView text;
        View v;

        public MyViewHolder(View v) {
            super(v);
            this.v = v;
            image = this.v.findViewById(R.id.image);
            text = this.v.findViewById(R.id.cat_names);

        }
    }
}
