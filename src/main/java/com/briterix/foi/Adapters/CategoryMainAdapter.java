/*
 * Shows the main categories, each as a row that can expand to show a two-column grid of its
 * subcategories. onBindViewHolder sets the name and image. When a category has a non-empty
 * sub_categories list, it also puts a SubCategoryAdapter on the row's inner RecyclerView and shows
 * a plus icon; otherwise it shows a right arrow. Tapping more_cat either toggles the
 * ExpandableLayout, swapping the plus and minus icons and playing a bounce, or reports "main" with
 * the position when the category has no subcategories. The SubCategoryAdapter is handed the outer
 * listener, not this adapter.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.briterix.foi.Interfaces.ListSelector;
import com.briterix.foi.Models.CategoryModel;
import com.briterix.foi.R;

import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

public class CategoryMainAdapter extends RecyclerView.Adapter<CategoryMainAdapter.MyViewHolder> implements ListSelector {

    int selected_position=0;
    Context context;
    ListSelector listSelector;
    /**
     * Holds the sub-adapter made by the most recent bind. Binding any row with subcategories
     * replaces it.
     */
    SubCategoryAdapter adapter;
    private String title;

    /**
     * Passes any action and position unchanged to the listener given in the constructor.
     */
    @Override
    public void selectedList(String action, int position) {
        listSelector.selectedList(action,position);
    }


    /**
     * Finds each of the row's views once per inflated row, including the nested list and its
     * ExpandableLayout.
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
    List<CategoryModel.ODataBean> modelList;
    public CategoryMainAdapter(Context context, List<CategoryModel.ODataBean> modelList,ListSelector listSelector) {
        this.context = context;
        this.modelList = modelList;
        this.listSelector=listSelector;
    }


    @Override
    public CategoryMainAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_main_list_item, parent, false);



        return new CategoryMainAdapter.MyViewHolder(v);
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
        options.placeholder(R.drawable.ic_category_list_banner_ph);
        Glide.with(context).load(modelList.get(position).getCategory_image()).apply(options).into(holder.image);

        // A null list and an empty list both count as no subcategories. The click handler repeats
        // the same test, so the icon and the tap behaviour agree.
        if (modelList.get(position).getSub_categories() != null&&modelList.get(position).getSub_categories().size()!=0) {
            holder.expand_cat.setImageDrawable(context.getResources().getDrawable(R.drawable.plus));
            // Each bind builds a fresh adapter over this category's subcategories and also passes
            // it this row's position.
            adapter = new SubCategoryAdapter(context, modelList.get(position).getSub_categories(), listSelector,position);
            // Two spans in vertical orientation, so the subcategories fill two columns and each
            // item keeps its own height.
            StaggeredGridLayoutManager manager=new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL);
            holder.sub_cat_list.setLayoutManager(manager);
            holder.sub_cat_list.setAdapter(adapter);
        }else {
            holder.expand_cat.setImageDrawable(context.getResources().getDrawable(R.drawable.arrow_right));

        }

        // The handler reads modelList when the tap happens, not when the row was bound, and uses
        // the captured position.
        holder.more_cat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (modelList.get(position).getSub_categories() != null&&modelList.get(position).getSub_categories().size()!=0) {

                    // The layout's current state sets the direction: collapsing shows plus and
                    // expanding shows minus.
                    if (holder.cat_expand.isExpanded()) {
                        holder.cat_expand.collapse();
                        holder.expand_cat.setImageDrawable(context.getResources().getDrawable(R.drawable.plus));
                    } else {
                        holder.cat_expand.expand();
                        holder.expand_cat.setImageDrawable(context.getResources().getDrawable(R.drawable.minus));
                    }

                    // After either toggle, the icon plays a bounce lasting 400 milliseconds.
                    YoYo.with(Techniques.BounceIn)
                            .duration(400)
                            .playOn(holder.expand_cat);

                }else {

                    // A category with no subcategories has nothing to expand, so the tap reports
                    // "main" and the listener opens it directly.
                    listSelector.selectedList("main",position);

                }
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
