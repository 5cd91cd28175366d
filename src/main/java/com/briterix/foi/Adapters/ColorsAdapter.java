/*
 * Shows a fixed palette of colour swatches and marks the chosen one with a tick. The chosen index
 * is kept in selected_position, which starts at 0, so the first swatch is ticked at first. A tap
 * stores the new index, rebinds every swatch so that only one tick remains, and reports the index
 * to the ListSelector with an empty action string.
 */
package com.briterix.foi.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briterix.foi.Interfaces.ListSelector;
import com.briterix.foi.R;

public class ColorsAdapter extends RecyclerView.Adapter<ColorsAdapter.MyViewHolder> {
    Context context;

    ListSelector listSelector;
    private String title;
    /**
     * Each entry goes through Color.parseColor, so it must be a "#RRGGBB"-style string, or binding
     * throws IllegalArgumentException. The array's length also sets the item count.
     */
    String[] colors={"#F35936","#92201A","#374C80","#69B6B8","#73AD31","#F02E68","#FFC107","#9C59FA","#D9A6FD"};
    int selected_position;
    public ColorsAdapter(Context context, ListSelector listSelector) {
        this.context = context;
        this.listSelector = listSelector;
    }

    @Override
    public ColorsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.color_list_item, parent, false);

        return new ColorsAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ColorsAdapter.MyViewHolder holder, final int position) {

        holder.card.setBackgroundColor(Color.parseColor(colors[position]));

        if (position==0){
            holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_done_white));

        }
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected_position=position;
                // A full rebind is needed so that the swatch ticked before loses its tick, not
                // just the one that was tapped.
                notifyDataSetChanged();
                listSelector.selectedList("",position);

            }
        });

        // Both branches set the image, so a rebind after a new tap clears the old tick. For
        // example, after tapping index 3, index 0 gets null and index 3 gets the tick.
        if (selected_position==position) {
            holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_done_white));
        }else {
            holder.image.setImageDrawable(null);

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
        return colors.length;
    }

    /**
     * One view type per position, so each swatch keeps its own holder.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        View v;
        TextView text;
        ImageView image;
        RelativeLayout card;


        public MyViewHolder(View view) {
            super(view);

            v = view;

            card=v.findViewById(R.id.color_code);
            image=v.findViewById(R.id.color_tick);

        }
    }


}
