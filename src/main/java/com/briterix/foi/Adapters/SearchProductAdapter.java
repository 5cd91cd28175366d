/*
 * Shows product search results in the product list row layout, with the image, name, prices
 * prefixed with "INR ", a favourite heart and a quantity counter. Taps are reported through one
 * ListSelector as an action string plus the row position: "product" for the row, "fav" for the
 * heart, and the counter text for add-to-cart. The quantity is held only in each row's count_txt
 * text and is changed by changeQuantity. The favourite state is set from is_favourite on every
 * bind and kept in the heart's tag so taps can toggle it locally.
 */
package com.briterix.foi.Adapters;

import android.animation.Animator;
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
import com.bumptech.glide.request.RequestOptions;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.briterix.foi.Interfaces.ListSelector;
import com.briterix.foi.Models.SearchProductModel;
import com.briterix.foi.R;

import java.util.List;

public class SearchProductAdapter extends RecyclerView.Adapter<SearchProductAdapter.MyViewHolder> {
    Context context;
    private String title;
    int selected_position;
    ListSelector listSelector;
    private List<SearchProductModel.ODataBean> modelList;

    /**
     * The list is not copied, so later changes by the caller are seen on the next bind or count.
     */
    public SearchProductAdapter(Context context, List<SearchProductModel.ODataBean> modelList, ListSelector listSelector) {
        this.context = context;
        this.modelList = modelList;
        this.listSelector = listSelector;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // centerInside fits the whole image inside the view without cropping or scaling up.
        RequestOptions options = new RequestOptions()
                .centerInside();

        Glide.with(context).load(modelList.get(position).getProduct_image()).apply(options).into(holder.image);

        holder.product_name.setText(modelList.get(position).getProduct_name());
        // Adds the "INR " prefix only for display; the comparison below uses the raw model
        // strings.
        holder.amt.setText("INR "+modelList.get(position).getSale_price());
        holder.strike_amt.setText("INR "+modelList.get(position).getRegular_price());

        // The struck regular price appears only when the two price strings differ as text. For
        // example, "90" against "120" shows it, and "120" against "120" hides it.
        if (!modelList.get(position).getSale_price().equals(modelList.get(position).getRegular_price())) {
            holder.strike_amt.setVisibility(View.VISIBLE);
            // OR keeps the existing paint flags and adds the strike-through.
            holder.strike_amt.setPaintFlags(holder.strike_amt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.strike_amt.setVisibility(View.GONE);
        }

        // Any value other than "1" is treated as not favourite. The tag written here is what the
        // heart's click handler reads later.
        if (modelList.get(position).getIs_favourite().equals("1")){
            holder.fav.setImageResource(R.drawable.fav_red);
            holder.fav.setTag("true");

        }else {
            holder.fav.setImageResource(R.drawable.unfav);
            holder.fav.setTag("false");
        }

        holder.id_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeQuantity("plus", holder);
            }
        });

        holder.id_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeQuantity("minus", holder);
            }
        });

        holder.v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Row taps send "product" with the bound position.
                listSelector.selectedList("product",position);
            }
        });

        holder.fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The tag is captured before anything changes, so it reflects the heart as the
                // user saw it.
                final String tag = String.valueOf(holder.fav.getTag());

                // The caller is told about the tap at once; the icon and tag flip only in the
                // animation's onStart.
                listSelector.selectedList("fav",position);


                // A "false" tag switches to the red heart and "true"; anything else switches back
                // to the empty heart and "false".
                if (tag.equals("false")) {
                    YoYo.with(Techniques.BounceIn)
                            .duration(400)
                            .repeat(0)
                            .onStart(new YoYo.AnimatorCallback() {
                                @Override
                                public void call(Animator animator) {
                                    holder.fav.setImageResource(R.drawable.fav_red);
                                    holder.fav.setTag("true");

                                }
                            })
                            .playOn(holder.fav);

                } else {

                    YoYo.with(Techniques.BounceIn)
                            .duration(400)
                            .repeat(0)
                            .onStart(new YoYo.AnimatorCallback() {
                                @Override
                                public void call(Animator animator) {
                                    holder.fav.setImageResource(R.drawable.unfav);
                                    holder.fav.setTag("false");

                                }
                            })
                            .playOn(holder.fav);
                }
            }
        });

        // The selected quantity is passed as the action string
        holder.addToCartLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, a counter at "5" sends selectedList("5", position), which the
                // caller must distinguish from "product" and "fav".
                listSelector.selectedList(holder.count_txt.getText().toString(),position);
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

        // Count comes straight from the held list.
        return modelList.size();
    }

    @Override
    public int getItemViewType(int position) {

        // One view type per position, so recycled holders never move to another position.
        return position;
    }

    /**
     * Holds the child views found once at creation; add_to_cart in the layout is stored as
     * addToCartLay.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView product_name, product_des, amt, strike_amt, count_txt;
        ImageView image,fav,id_plus,id_minus;
        View v;
        LinearLayout addToCartLay;

        public MyViewHolder(View v) {
            super(v);
            this.v = v;
            count_txt=v.findViewById(R.id.count_txt);
            id_minus = v.findViewById(R.id.id_minus);
            id_plus = v.findViewById(R.id.id_plus);
            product_name = this.v.findViewById(R.id.product_name);
            product_des = this.v.findViewById(R.id.product_des);
            amt = this.v.findViewById(R.id.amt);
            strike_amt = this.v.findViewById(R.id.strike_amt);
            image = this.v.findViewById(R.id.image);
            fav = this.v.findViewById(R.id.fav);
            addToCartLay = this.v.findViewById(R.id.add_to_cart);
        }
    }
    // Quantity never goes below 1
    private void changeQuantity(String type, MyViewHolder holder) {
        // The counter text must be a plain integer. Plus always adds one; minus stops at 1, so "1"
        // stays "1".
        int quantity = Integer.parseInt(holder.count_txt.getText().toString());
        if(type.equals("plus")){
            quantity++;
            holder.count_txt.setText("" + quantity);
        } else {
            if(quantity != 1){
                quantity--;
                holder.count_txt.setText(quantity + "");
            }
        }
    }
}
