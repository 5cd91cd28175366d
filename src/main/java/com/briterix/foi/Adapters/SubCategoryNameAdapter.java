/*
 * Shows sub-category names as cards with one highlighted entry: primary background with white text
 * for the selected card, white background with black text for the rest. Selection is tracked by
 * two fields, selected_position (starting at 0) and the sub-category id. A matching id takes
 * priority over the position. A tap updates both fields, redraws every card, then calls the
 * ListSelector with "category" and the tapped position.
 */
package com.briterix.foi.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.briterix.foi.Interfaces.ListSelector;
import com.briterix.foi.Models.ProductModel;
import com.briterix.foi.R;

import java.util.List;

public class SubCategoryNameAdapter extends RecyclerView.Adapter<SubCategoryNameAdapter.MyViewHolder> {
    Context context;
    private String title;
    int selected_position;
    ListSelector listSelector;
    Boolean isBack;
    private String id;
    private List<ProductModel.ODataBean.SubCategoriesBean> modelList;

    /**
     * id is the sub-category to show as selected at start; "0" means pick the first entry.
     */
    public SubCategoryNameAdapter(Context context, List<ProductModel.ODataBean.SubCategoriesBean> modelList, ListSelector listSelector, Boolean isBack, String id) {
        this.context = context;
        this.modelList = modelList;
        this.listSelector = listSelector;
        this.isBack = isBack;
        this.id = id;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_name_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        // First pass: colors from the stored position alone. The id checks below may overwrite
        // them.
        if (position == selected_position) {
            holder.card.setCardBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            holder.category.setTextColor(context.getResources().getColor(R.color.colorWhite));
        } else {
            holder.card.setCardBackgroundColor(context.getResources().getColor(R.color.colorWhite));
            holder.category.setTextColor(context.getResources().getColor(R.color.black));
        }

        // The selected id overrides the position highlight; id "0" selects the first item
        try {
            // A card whose sub-category id equals id is highlighted, wherever it sits.
            if (modelList.get(position).getSub_category_id().equals(id)) {
                holder.card.setCardBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                holder.category.setTextColor(context.getResources().getColor(R.color.colorWhite));
            } else if (id.equals("0")) {
                if (position == 0) {
                    id = modelList.get(position).getSub_category_id();
                    holder.card.setCardBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.category.setTextColor(context.getResources().getColor(R.color.colorWhite));
                }
            } else {
                // When id names another sub-category, this card is drawn unselected even if it is
                // at selected_position. For example, with id "12" and selected_position 0, a first
                // card with id "5" is white.
                holder.card.setCardBackgroundColor(context.getResources().getColor(R.color.colorWhite));
                holder.category.setTextColor(context.getResources().getColor(R.color.black));
            }
        } catch (Exception e) {
            // Any exception from the id checks is printed, and the colors from the position check
            // stay.
            e.printStackTrace();
        }

        holder.category.setText(modelList.get(position).getSub_category_name());

        holder.v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both selection fields change before the redraw, so every card is recolored
                // against the new selection.
                selected_position = position;
                id = modelList.get(position).getSub_category_id();
                // Rebinds all rows rather than just the old and new cards, because the previous
                // selection's position is not tracked.
                notifyDataSetChanged();

                // The caller is told after the highlight has moved, with the tapped position only.
                listSelector.selectedList("category", position);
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

        // Each position is its own view type, so holders are not shared between positions.
        return position;
    }

    /**
     * Finds the name text and card once; the three LinearLayout fields are never assigned here.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView category;
        CardView card;
        View v;
        LinearLayout layout_confirm, layout_new, layout_reject;

        public MyViewHolder(View v) {
            super(v);
            this.v = v;
            category = this.v.findViewById(R.id.category);
            card = this.v.findViewById(R.id.card);
        }
    }
}
