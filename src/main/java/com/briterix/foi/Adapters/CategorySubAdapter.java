/*
 * Lists the subcategories returned in a SubCatListModel as plain rows, reusing the
 * category_main_list_item layout from the main category list. Each row shows its name and a
 * Glide-loaded image with a placeholder, plus a fixed right arrow. A tap anywhere on a row reports
 * "next" and the row position to the ListSelector. selectedList passes any action straight on to
 * that same listener.
 */
package com.briterix.foi.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.briterix.foi.Interfaces.ListSelector;
import com.briterix.foi.Models.SubCatListModel;
import com.briterix.foi.R;

import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

public class CategorySubAdapter extends RecyclerView.Adapter<CategorySubAdapter.MyViewHolder> implements ListSelector {

    int selected_position=0;
    Context context;
    ListSelector listSelector;
    SubCategoryAdapter adapter;
    private String title;

    @Override
    public void selectedList(String action, int position) {
        listSelector.selectedList(action,position);
    }


    /**
     * Looks up the same view ids as the main list's row, including sub_cat_list and cat_expand.
     * onBindViewHolder here leaves those two untouched.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView text;
        ImageView image;
        ImageView expand_cat;
        RecyclerView sub_cat_list;
        LinearLayout more_cat;
        ExpandableLayout cat_expand;
        View v;

        CardView card;
        public MyViewHolder(View v) {
            super(v);
            this.v=v;
            image=v.findViewById(R.id.cat_image);
            text=v.findViewById(R.id.cat_names);
            expand_cat = v.findViewById(R.id.expand_cat);
            sub_cat_list = v.findViewById(R.id.sub_cat_list);
            more_cat = v.findViewById(R.id.more_cat);
            cat_expand = v.findViewById(R.id.cat_expand);
        }
    }
    /**
     * The constructor stores the caller's list reference, so changes to that list appear once the
     * adapter is notified.
     */
    List<SubCatListModel.ODataBean> modelList;
    public CategorySubAdapter(Context context, List<SubCatListModel.ODataBean> modelList,ListSelector listSelector) {
        this.context = context;
        this.modelList = modelList;
        this.listSelector=listSelector;
    }


    @Override
    public CategorySubAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_main_list_item, parent, false);



        return new CategorySubAdapter.MyViewHolder(v);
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
        RequestOptions options = new RequestOptions();
        // The placeholder shows until the subcategory image arrives.
        options.placeholder(R.drawable.ic_category_list_banner_ph);
        Glide.with(context).load(modelList.get(position).getCategory_image()).apply(options).into(holder.image);
        // The arrow is set on every bind, because rows in this list never expand.
        holder.expand_cat.setImageDrawable(context.getResources().getDrawable(R.drawable.arrow_right));

        // The whole row takes the tap here, and the listener captures the position at bind time.
        holder.v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listSelector.selectedList("next",position);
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
