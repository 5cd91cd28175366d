/*
 * Shows categories from a HomeModel response, one category_list_item row for each CategoriesBean,
 * with its name and image. Images load through Glide with centre cropping, and a banner
 * placeholder shows while each one loads. A tap on a row calls the ListSelector with "main" and
 * the row position, and the listener decides what to open.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.briterix.foi.Interfaces.ListSelector;
import com.briterix.foi.Models.HomeModel;
import com.briterix.foi.R;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {

    int selected_position=0;
    Context context;
    ListSelector listSelector;
    private String title;


    /**
     * Finds the image and the name view once per inflated row. The card and v fields are not
     * looked up here except v, which is the row itself.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView text;
        ImageView image;
        View v;
        CardView card;
        public MyViewHolder(View v) {
            super(v);
            this.v=v;
            image=v.findViewById(R.id.cat_image);
            text=v.findViewById(R.id.cat_names);
        }
    }
    /**
     * The constructor stores the caller's list reference, so changes to that list appear once the
     * adapter is notified.
     */
    List<HomeModel.ODataBean.CategoriesBean> modelList;
    public CategoryAdapter(Context context, List<HomeModel.ODataBean.CategoriesBean> modelList,ListSelector listSelector) {
        this.context = context;
        this.modelList = modelList;
        this.listSelector=listSelector;
    }


    @Override
    public CategoryAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_list_item, parent, false);



        return new CategoryAdapter.MyViewHolder(v);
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

        holder.text.setText(modelList.get(position).getCategory_name());
        // centerCrop fills the whole image view and crops whatever overflows, so banners of any
        // shape cover the card.
        RequestOptions options = new RequestOptions().centerCrop();
        // The placeholder is shown until Glide delivers the category image.
        options.placeholder(R.drawable.ic_category_list_banner_ph);
        Glide.with(context).load(modelList.get(position).getCategory_image()).apply(options).into(holder.image);

        // The listener captures the position at bind time, so rows must be rebound after the list
        // changes for the reported index to stay right.
        holder.v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listSelector.selectedList("main",position);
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
