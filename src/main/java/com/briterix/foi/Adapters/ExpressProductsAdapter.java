/*
 * Shows express products as cards with an image, name, prices, a favourite heart and a local
 * quantity counter with an add-to-cart button. The quantity lives only in each holder's count
 * text: plus and minus edit it through changeQuantity, and add-to-cart sends that text as the
 * action string. A card tap reports "product" and a heart tap reports "fav", each with the
 * position. The heart's state is kept in the view's tag as "true" or "false", set from the model
 * on bind and flipped on tap; the model itself is not changed here.
 */
package com.briterix.foi.Adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.briterix.foi.Interfaces.ListSelector;
import com.briterix.foi.Models.HomeModel;
import com.briterix.foi.R;

import java.util.List;

public class ExpressProductsAdapter extends RecyclerView.Adapter<ExpressProductsAdapter.MyViewHolder> {
    Context context;

    ListSelector listSelector;
    int selected_position;
    List<HomeModel.ODataBean.ExpressProductsBean> modelList;

    private String title;

    public ExpressProductsAdapter(Context context, List<HomeModel.ODataBean.ExpressProductsBean> modelList, ListSelector listSelector) {
        this.context = context;
        this.modelList = modelList;
        this.listSelector = listSelector;

    }

    @Override
    public ExpressProductsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ExpressProductsAdapter.MyViewHolder holder, final int position) {


        Glide.with(context)
                .load(modelList.get(position).getProduct_image())
                .into(holder.image);


        holder.v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listSelector.selectedList("product", position);

            }
        });

        holder.id_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeQuantity("plus", holder);
            }
        });

        holder.id_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeQuantity("minus", holder);
            }
        });

        // The tag records the shown state, so the click handler can toggle it without going back
        // to the model.
        if (modelList.get(position).getIs_favourite().equals("1")) {
            holder.fav.setImageResource(R.drawable.fav_red);
            holder.fav.setTag("true");
        } else {
            holder.fav.setImageResource(R.drawable.unfav);
            holder.fav.setTag("false");
        }


        // Prices are shown exactly as the model's strings, with no currency prefix.
        holder.amt.setText( modelList.get(position).getSale_price());
        holder.strike_amt.setText(modelList.get(position).getRegular_price());

        // Strike-through rule as a text comparison: the regular price appears only when its string
        // differs from the sale price.
        if (!modelList.get(position).getSale_price().equals(modelList.get(position).getRegular_price())){
            holder.strike_amt.setVisibility(View.VISIBLE);
            holder.strike_amt.setPaintFlags(holder.strike_amt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }else {
            holder.strike_amt.setVisibility(View.GONE);

        }

        holder.product_name.setText(modelList.get(position).getProduct_name());

        holder.fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The heart and tag flip before the listener is called. The listener receives only
                // the position, not the new state, so it must work out the state itself.
                if (holder.fav.getTag().equals("true")) {
                    holder.fav.setImageDrawable(context.getResources().getDrawable(R.drawable.unfav));
                    holder.fav.setTag("false");
                } else {
                    holder.fav.setImageDrawable(context.getResources().getDrawable(R.drawable.fav_red));
                    holder.fav.setTag("true");

                }
                listSelector.selectedList("fav", position);

                // A short bounce confirms the tap visually; it does not affect the state.
                YoYo.with(Techniques.BounceIn)
                        .duration(400)
                        .playOn(holder.fav);
            }
        });


        holder.add_to_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action string is the counter text, for example "3". A listener must tell
                // such numeric values apart from the "product" and "fav" actions.
                listSelector.selectedList(holder.count_txt.getText().toString(),position);
            }
        });


    }


    @Override
    public int getItemCount() {
        return modelList.size();
    }

    /**
     * Parses the current count text. "plus" adds one; any other value subtracts one, but never
     * goes below 1. For example, 2 becomes 1 and 1 stays 1. Text that is not an integer makes
     * parseInt throw NumberFormatException. Bind never resets this text, so a holder keeps its
     * count for as long as it lives.
     */
    private void changeQuantity(String val, ExpressProductsAdapter.MyViewHolder holder) {

        int count = Integer.parseInt(holder.count_txt.getText().toString());
        if (val.equals("plus")) {
            holder.count_txt.setText("" + (count + 1));

        } else {
            if (count != 1) {
                holder.count_txt.setText("" + (count - 1));

            }
        }
    }

    /**
     * Each position gets its own view type, so recycling never carries one row's count into
     * another product's row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout booking_detail,layout_reject,layout_confirm,add_to_cart;
        View v;
        TextView name,amt,strike_amt,count_txt,product_name;
        ImageView id_minus,id_plus,image,fav;

        public MyViewHolder(View view) {
            super(view);
            v = view;
            count_txt=v.findViewById(R.id.count_txt);
            name=v.findViewById(R.id.name);
            image=v.findViewById(R.id.image);
            id_minus=v.findViewById(R.id.id_minus);
            id_plus=v.findViewById(R.id.id_plus);
            strike_amt=v.findViewById(R.id.strike_amt);
            product_name=v.findViewById(R.id.product_name);
            fav=v.findViewById(R.id.fav);
            amt=v.findViewById(R.id.amt);
            add_to_cart=v.findViewById(R.id.add_to_cart);

        }
    }


}
