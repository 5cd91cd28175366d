/*
 * Shows the related products of a product detail as rows with an image, a name, a sale price and a
 * struck-through regular price, plus a favourite heart and a quantity counter. Every user action
 * goes back through the one ListSelector as an action string and the row position: "product" for a
 * row tap, "fav" for the heart, and the current quantity text for add-to-cart. The quantity is
 * held only in each row's count_txt view, which changeQuantity reads and rewrites. The favourite
 * state is set from is_favourite on each bind and is kept in the heart view's tag as "true" or
 * "false".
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
import com.briterix.foi.Models.ProductDetailModel;
import com.briterix.foi.R;

import java.util.List;

public class RelatedProductAdapter extends RecyclerView.Adapter<RelatedProductAdapter.MyViewHolder> {
    Context context;
    private String title;
    int selected_position;
    ListSelector listSelector;
    private List<ProductDetailModel.ODataBean.RelatedProductsBean> modelList;

    /**
     * Keeps the given list without copying it, so getItemCount and every bind read the caller's
     * current contents.
     */
    public RelatedProductAdapter(Context context, List<ProductDetailModel.ODataBean.RelatedProductsBean> modelList, ListSelector listSelector) {
        this.context = context;
        this.modelList = modelList;
        this.listSelector = listSelector;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passes false for attachToRoot because RecyclerView attaches the row itself; the parent
        // is passed only so layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.related_product_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // centerInside scales the image down to fit the view without cropping, and never scales it
        // up.
        RequestOptions options = new RequestOptions()
                .centerInside();

        Glide.with(context).load(modelList.get(position).getProduct_image()).apply(options).into(holder.image);

        holder.product_name.setText(modelList.get(position).getProduct_name());
        holder.amt.setText(modelList.get(position).getSale_price());
        holder.strike_amt.setText(modelList.get(position).getRegular_price());

        // The prices are compared as strings, so "100" and "100.00" count as different and the
        // struck price is shown.
        if (!modelList.get(position).getSale_price().equals(modelList.get(position).getRegular_price())) {
            holder.strike_amt.setVisibility(View.VISIBLE);
            // ORs the strike flag into the existing paint flags so other flags stay set; the else
            // branch hides the view rather than clearing the flag.
            holder.strike_amt.setPaintFlags(holder.strike_amt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.strike_amt.setVisibility(View.GONE);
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

        // Only "1" counts as favourite; every other value shows the empty heart. The tag lets the
        // click handler read the state without going back to the model.
        if (modelList.get(position).getIs_favourite().equals("1")){
            holder.fav.setImageResource(R.drawable.fav_red);
            holder.fav.setTag("true");

        }else {
            holder.fav.setImageResource(R.drawable.unfav);
            holder.fav.setTag("false");
        }

        holder.v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap anywhere on the row reports "product", which the caller handles for this
                // position.
                listSelector.selectedList("product",position);
            }
        });

        holder.fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads the state before the callback so the toggle below flips from what the row
                // showed at the moment of the tap.
                final String tag = String.valueOf(holder.fav.getTag());

                // The callback fires at once, but the icon and tag change only when the 400 ms
                // bounce starts. The icon therefore reflects the local toggle, not the caller's
                // result.
                listSelector.selectedList("fav",position);


                // "false" means not yet a favourite, so this tap marks it; any other tag value
                // unmarks it.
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
        holder.add_to_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, a counter showing "3" calls selectedList("3", position); the caller
                // has to tell this apart from the fixed "product" and "fav" strings.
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

        // The row count tracks the live list, so callers must notify the adapter after they change
        // it.
        return modelList.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Each position gets its own view type, so a holder is only reused for the same position.
        return position;
    }

    /**
     * Caches the row's child views once, so binds don't repeat findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView product_name, product_des, amt, strike_amt,count_txt;
        ImageView image,fav,id_plus,id_minus;
        View v;
        LinearLayout add_to_cart;

        public MyViewHolder(View v) {
            super(v);
            this.v = v;
            count_txt=v.findViewById(R.id.count_txt);
            product_name = this.v.findViewById(R.id.product_name);
            product_des = this.v.findViewById(R.id.product_des);
            amt = this.v.findViewById(R.id.amt);
            strike_amt = this.v.findViewById(R.id.strike_amt);
            image = this.v.findViewById(R.id.image);
            fav = this.v.findViewById(R.id.fav);
            id_minus = v.findViewById(R.id.id_minus);
            id_plus = v.findViewById(R.id.id_plus);
            add_to_cart = this.v.findViewById(R.id.add_to_cart);
        }
    }

    // Quantity never goes below 1
    private void changeQuantity(String type, MyViewHolder holder) {
        // The counter text must parse as an integer. For example, "2" becomes "3" on plus and "1"
        // on minus.
        int quantity = Integer.parseInt(holder.count_txt.getText().toString());
        if(type.equals("plus")){
            quantity++;
            holder.count_txt.setText("" + quantity);
        } else {
            // At 1, minus leaves both the value and the text unchanged.
            if(quantity != 1){
                quantity--;
                holder.count_txt.setText(quantity + "");
            }
        }
    }
}
