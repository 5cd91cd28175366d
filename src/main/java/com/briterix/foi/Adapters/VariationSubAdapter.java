/*
 * Draws one attribute's values as a horizontal list, as text chips when type is "1" or as color
 * swatches when type is "2", and lets the user pick one. The selected flags in the model list
 * decide which value is chosen. A tap on a chip or swatch sets the tapped value to "1" and every
 * other value to "0", redraws the whole list, then sends the parent row index and the tapped
 * value's id to navigation.onIconClick with true. Values whose available flag is "0" are disabled
 * and drawn at half opacity. Each bind reads the flags again, so the checked look follows the
 * model rather than the holder.
 */
package com.briterix.foi.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.briterix.foi.Interfaces.INavigation;
import com.briterix.foi.Models.ProductDetailModel;
import com.briterix.foi.R;

import java.util.List;

public class VariationSubAdapter extends RecyclerView.Adapter<VariationSubAdapter.MyViewHolder> {

    private String title;
    private List<ProductDetailModel.ODataBean.ProductAttributeListBean.AttributeValuesBean> modelList;
    Context context;
    /**
     * selected_position and already hold the latest selected index seen while binding or clicking.
     * recyle_pos is the parent row's index and is sent with every click so the receiver knows
     * which attribute changed.
     */
    int selected_position, already, recyle_pos;
    INavigation navigation;
    /**
     * type picks how each value is drawn: "1" for text, "2" for color, and any other value skips
     * the type-specific setup. status is stored as given and is not read while binding.
     */
    String type,status;

    /*
        Adapter Constructor
     */
    public VariationSubAdapter(Context context,List<ProductDetailModel.ODataBean.ProductAttributeListBean.AttributeValuesBean> modelList, INavigation navigation, String type, String status, int recyle_pos) {
        this.context = context;
        this.modelList = modelList;
        this.navigation = navigation;
        this.type = type;
        this.status = status;
        this.recyle_pos = recyle_pos;

    }

    /**
     * As in the parent adapter, each position is its own view type, so a holder is only reused for
     * the same value.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.variation_sub_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        // Visibility is set on every bind, so a chip shows only its text layout and a swatch only
        // its card.
        if (type.equals("1")) {
            holder.txt_variation.setVisibility(View.VISIBLE);
            holder.color_variation.setVisibility(View.GONE);
            holder.text_item.setText(modelList.get(position).getAttribute_value_name());

            // A value with available "0" is disabled and faded to half opacity. The text itself
            // takes the taps, so it is disabled with its layout.
            if (modelList.get(position).getAvailable().equals("0")) {
                holder.txt_variation.setEnabled(false);
                holder.text_item.setEnabled(false);
            } else {
                holder.txt_variation.setEnabled(true);
                holder.text_item.setEnabled(true);
            }

            if (modelList.get(position).getAvailable().equals("0"))
                holder.txt_variation.setAlpha(0.5f);

        } else if (type.equals("2")) {
            // Logs each swatch's selected flag at error level as it is bound.
            Log.e("Get Selected : ", modelList.get(position).getSelected());

            if (modelList.get(position).getAvailable().equals("0"))
                holder.color_code.setEnabled(false);
            else
                holder.color_code.setEnabled(true);

            if (modelList.get(position).getAvailable().equals("0"))
                holder.color_code.setAlpha(0.5f);

            holder.txt_variation.setVisibility(View.GONE);
            holder.color_variation.setVisibility(View.VISIBLE);
            // An empty color string falls back to black. Any other value must be a format
            // Color.parseColor accepts, such as "#FF0000", or the call throws
            // IllegalArgumentException.
            if(modelList.get(position).getAttribute_value_color().equals(""))
                holder.color_code.setBackgroundColor(Color.parseColor("#000000"));
            else
                holder.color_code.setBackgroundColor(Color.parseColor(modelList.get(position).getAttribute_value_color()));
        }


        // The listener clears every value's flag when clicked, so the old selection is dropped
        // even when its row was never bound.
        holder.text_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is final and is captured when the listener is created, so a tap reports
                // the value this holder was bound to.
                selected_position = position;
                for (int i = 0; i < modelList.size(); i++)
                    modelList.get(i).setSelected("0");
                modelList.get(position).setSelected("1");
                // notifyDataSetChanged rebinds every visible value, so the old choice loses its
                // border or tick and the new one gains it.
                notifyDataSetChanged();
                // The id is sent together with recyle_pos: tapping the second value in the
                // parent's third row sends 2 and that value's id.
                navigation.onIconClick(recyle_pos, modelList.get(position).getAttribute_value_id(), true);
            }
        });

        // This runs on every bind, so after a redraw these fields point at the value flagged "1";
        // if two values are flagged, the one bound later wins.
        if (modelList.get(position).getSelected().equals("1")) {
            selected_position = position;
            already = position;
        }

        // The swatch gets the same handling as the text, so tapping either view selects its value.
        holder.color_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected_position = position;
                for (int i = 0; i < modelList.size(); i++)
                    modelList.get(i).setSelected("0");
                modelList.get(position).setSelected("1");
                notifyDataSetChanged();
                navigation.onIconClick(recyle_pos, modelList.get(position).getAttribute_value_id(), true);
            }
        });

        // Both states are set on every bind because holders are rebound after
        // notifyDataSetChanged. A selected chip gets dark text on a green border and a selected
        // swatch gets a white tick. An unselected chip goes back to black text on a white border,
        // and an unselected swatch loses its tick.
        if (modelList.get(position).getSelected().equals("1")) {
            if (type.equals("1")) {
                holder.text_item.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
                holder.txt_variation.setBackground(context.getResources().getDrawable(R.drawable.green_rectangle_border));
            } else if (type.equals("2")) {
                holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_done_white));
            }
        } else {
            if (type.equals("1")) {
                holder.text_item.setTextColor(context.getResources().getColor(R.color.black));
                holder.txt_variation.setBackground(context.getResources().getDrawable(R.drawable.white_rectangle_border));
            } else if (type.equals("2")) {
                holder.image.setImageDrawable(null);
            }
        }

    }

    /**
     * Only image, text_item, color_code, txt_variation and color_variation are looked up; the
     * other view fields stay null.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image, fav;
        LinearLayout booking_detail, layout_confirm, layout_new, layout_reject;
        TextView text_item, location;
        RelativeLayout color_code, txt_variation;
        CardView color_variation;
        View v;

        public MyViewHolder(View v) {
            super(v);
            this.v = v;
            image = v.findViewById(R.id.color_tick);
            text_item = v.findViewById(R.id.text_item);
            color_code = v.findViewById(R.id.color_code_layout);
            txt_variation = v.findViewById(R.id.txt_variation);
            color_variation = v.findViewById(R.id.color_variation);
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The count follows the list passed in, which this adapter also changes through setSelected
     * when a value is tapped.
     */
    @Override
    public int getItemCount() {
        return modelList.size();
    }

}
