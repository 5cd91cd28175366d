/*
 * Shows a product's variation options, loads the product detail for the chosen attribute values,
 * and adds the resolved variation to the cart. init reads the fragment arguments, wires the views
 * and starts the first getDetails request. Each attribute click in the adapter rebuilds the
 * selected value ids and calls getDetails again. A successful response goes to noItemCheck, which
 * refills the list shared with the adapter and stores the variation ids that addToCart later
 * sends. A failed detail request after a click is retried once with the starting arguments and
 * selection.
 */
package com.briterix.foi.Fragments;

import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.briterix.foi.Adapters.VariationMainAdapter;
import com.briterix.foi.Base.BaseFragment;
import com.briterix.foi.Interfaces.INavigation;
import com.briterix.foi.Models.CartModel;
import com.briterix.foi.Models.ProductDetailModel;
import com.briterix.foi.R;
import com.briterix.foi.Utilities.Constants;
import com.briterix.foi.Utilities.TextValidator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The screen's state lives in plain fields that the network callbacks read and overwrite, so the
 * last response to arrive decides what is shown and what goes to the cart.
 */
public class ProductVariationsFragment extends BaseFragment {
    ImageView back;
    ImageView cart;
    ImageView search;
    TextView cart_count;
    RecyclerView variation_main;
    ImageView product_img;
    TextView amt;
    ImageView id_minus;
    ImageView id_plus;
    TextView count_txt;
    TextView strike_amt;
    TextView product_name;
    TextView product_desc;
    LinearLayout addToCartLay;

    /**
     * product_attri_id starts as the argument value and is emptied on the first attribute click,
     * so later requests identify the variation only by the clicked attribute and the selected
     * value ids.
     */
    String title = "", product_id = "", product_attri_id = "", from = "";
    VariationMainAdapter adapter;
    List<ProductDetailModel.ODataBean.ProductAttributeListBean> attributeListBeans = new ArrayList<>();
    /**
     * selected_attri_id, other_selected_ids and cell_atribute_id hold the most recent click and
     * are the inputs of the next detail request.
     */
    String selected_attri_id = "";
    List<String> selected_ids = new ArrayList<>();
    String other_selected_ids = "";
    /**
     * Set only by noItemCheck from a successful detail response; addToCart sends them, so before
     * the first success they are still empty.
     */
    String variable_product_id = "";
    String variable_attribute_id = "";
    String cell_atribute_id = "";
    /**
     * qty is overwritten from the arguments in init, so the "1" here is replaced by whatever the
     * caller passed.
     */
    String primary_key = "", qty = "1";
    String express = "0";
    /**
     * Index into selected_ids of the value just clicked; it keeps its old value when that value is
     * not in the list.
     */
    int pos;
    private String startSelectedId = "",startOtherIds = "";
    private boolean isFirst =true;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
        setTitle(this, getResources().getString(R.string.product_option));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.product_variations_fragment, container, false);
    }

    /**
     * getArguments() must be non-null and should carry qty, product_id and product_attri_id; from
     * and is_express are optional, and express falls back to "0".
     */
    private void init(View view) {
        qty = getArguments().getString("qty");
        product_id = getArguments().getString("product_id");
        product_attri_id = getArguments().getString("product_attri_id");
        if (getArguments().containsKey("from"))
            from = getArguments().getString("from");
        if (getArguments().containsKey("is_express"))
            express = getArguments().getString("is_express");
        else
            express = "0";
        Log.e("Product id : ", product_id);
        Log.e("Product attribute id : ", product_attri_id);
        variation_main = view.findViewById(R.id.variation_main);
        product_img = view.findViewById(R.id.product_img);
        amt = view.findViewById(R.id.amt);
        id_minus = view.findViewById(R.id.id_minus);
        id_plus = view.findViewById(R.id.id_plus);
        count_txt = view.findViewById(R.id.count_txt);
        strike_amt = view.findViewById(R.id.strike_amt);
        product_name = view.findViewById(R.id.product_name);
        product_desc = view.findViewById(R.id.product_desc);
        addToCartLay = view.findViewById(R.id.addToCartLay);
        getCartCount();
        count_txt.setText(qty);
        id_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeQuantity("plus");
            }
        });
        id_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeQuantity("minus");

            }
        });
        variation_main.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // primary_key is still empty when the adapter is built, and because Java passes the String
        // reference by value, the reassignment in noItemCheck does not change the value the
        // adapter received here.
        adapter = new VariationMainAdapter(getContext(), attributeListBeans, new INavigation() {

            @Override
            public void onStatus(String status, String message) {

            }

            @Override
            public void onIconClick(int position, String value, boolean status) {
                Log.e("Cell atribute : ", attributeListBeans.get(position).getAttribute_id());
                // The clicked row's attribute id and chosen value are kept for getDetails, and
                // product_attri_id is cleared so the request is built from the current selection
                // rather than the original variation.
                cell_atribute_id = attributeListBeans.get(position).getAttribute_id();
                selected_attri_id = value;
                product_attri_id = "";
                selected_ids.clear();
                other_selected_ids = "";

                // Collects every value marked "1" across all attribute rows, so selected_ids lists
                // the whole current selection, including the value just clicked.
                for (int i = 0; i < attributeListBeans.size(); i++) {
                    for (int j = 0; j < attributeListBeans.get(i).getAttribute_values().size(); j++) {
                        if (attributeListBeans.get(i).getAttribute_values().get(j).getSelected().equals("1")) {
                            selected_ids.add(attributeListBeans.get(i).getAttribute_values().get(j).getAttribute_value_id());
                        }
                    }
                }

                // Drop the just-selected value; the rest are sent as the other selections
                for (int i = 0; i < selected_ids.size(); i++) {
                    if (selected_ids.get(i).equals(selected_attri_id)) {
                        pos = i;
                    }
                }
                selected_ids.remove(pos);
                if (selected_ids.size() > 0) {
                    for (int j = 0; j < selected_ids.size(); j++) {
                        // The field was emptied above, so it holds only this click's ids. For
                        // example, with selected ids 12, 15 and 20 and the value 15 just picked,
                        // the result is "12,20".
                        other_selected_ids = other_selected_ids + selected_ids.get(j) + ",";

                    }
                    other_selected_ids = removeLastChar(other_selected_ids);
                    Log.e("Selected other : ", other_selected_ids);

                }

                // Passes the method's own copies of the ids; the success callback later clears the
                // field, not this argument.
                getDetails(selected_attri_id, other_selected_ids);

            }

            @Override
            public void onViewClick(int position) {
                // A row tap opens a separate VariationsFragment on the home container without
                // passing any selection.
                getHome().addFragment(new VariationsFragment());
            }

            @Override
            public void onIconClicked(int position, String value, String id, boolean status) {

            }
        }, primary_key);
        variation_main.setAdapter(adapter);
        // startSelectedId and startOtherIds are captured only on the first init, before any click.
        // They are the empty starting selection that the failure retry falls back to.
        if (isFirst){
            startSelectedId = selected_attri_id;
            startOtherIds = other_selected_ids;
            isFirst=false;
        }
        Log.e("boooool",""+isFirst );

        // The first detail request has empty selection ids and relies on product_id and
        // product_attri_id from the arguments.
        getDetails(selected_attri_id, other_selected_ids);
        addToCartLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addToCart();
            }
        });

    }

    /**
     * The quantity lives only in count_txt's text and is parsed again on each tap; it never goes
     * below 1, so "3" with minus becomes "2" while "1" with minus stays "1".
     */
    private void changeQuantity(String change) {
        int qty = Integer.parseInt(count_txt.getText().toString());
        if (change.equals("plus")) {
            qty = qty + 1;
            count_txt.setText("" + qty);
        } else {
            if (qty != 1) {
                qty = qty - 1;
                count_txt.setText("" + qty);
            }
        }

    }

    /**
     * Sends the variation resolved by the last successful detail response, together with the
     * quantity currently shown, the express flag and the stored language and token.
     */
    private void addToCart() {
        startAnim();
        Call<CartModel> call = apiInterface.addToCart(TextValidator.getDeviceId(getActivity()),
                variable_attribute_id,
                variable_product_id,
                express,
                count_txt.getText().toString(),
                "0",
                preference.getLanguageId(), preference.getToken(), "INR");
        call.enqueue(new Callback<CartModel>() {
            @Override
            public void onResponse(Call<CartModel> call, Response<CartModel> response) {
                try {
                    // A 401 means the session is no longer valid, so the expiry dialog is shown
                    // instead of reading the body.
                    if (response.code() == 401) {
                        TextValidator.showDialogExpire(getActivity(), getResources().getString(R.string.multiple_login), 2, preference);
                    } else {
                        // On a non-2xx response other than 401, Retrofit's body() is null, so this
                        // access throws and the catch below stops the spinner and logs.
                        if (response.body().getStatus().equals("1")) {
                            stopAnim();
                            // total_products arrives as a string; a non-numeric value throws
                            // NumberFormatException, which lands in the catch, so the cart count
                            // and navigation are skipped.
                            Constants.Cart_count = Integer.valueOf(response.body().getOData().getTotal_products());
                            getCartCount();
                            getHome().addFragment(new CartListFragment());
                        } else {
                            stopAnim();
                            showDialog(getActivity(), response.body().getMessage(), 2);
                            Log.e("imagePath", String.valueOf(response.body()));
                        }
                    }
                } catch (Exception e) {
                    stopAnim();
                    Log.e("imagePath", e.toString());
                }

            }

            @Override
            public void onFailure(Call<CartModel> call, Throwable t) {
                stopAnim();
                // The spinner is stopped first, then the callback returns if the fragment has been
                // detached, because getActivity and getResources are not usable then.
                if (!isAdded()) return;
                Log.e("imagePath", t.toString());
                showDialog(getActivity(), getResources().getString(R.string.error_message), 2);

            }
        });
    }

    /**
     * The parameters carry the selection for this request, while product_id, product_attri_id and
     * cell_atribute_id are read from the fields at the time of the call.
     */
    private void getDetails(String selected_attri_id, String other_selected_ids) {
        startAnim();
        Call<ProductDetailModel> call = apiInterface.getPoductDetail(product_id,
                preference.getLanguageId(),
                preference.getStoreId(),
                preference.getToken(),
                product_attri_id,
                cell_atribute_id,
                selected_attri_id,
                other_selected_ids,
                "INR");
        call.enqueue(new Callback<ProductDetailModel>() {
            @Override
            public void onResponse(Call<ProductDetailModel> call, Response<ProductDetailModel> response) {

                // The spinner is stopped before parsing so that an exception in the body handling
                // cannot leave it running.
                stopAnim();
                try {
                    if (response.code() == 401) {
                        TextValidator.showDialogExpire(getActivity(), getResources().getString(R.string.multiple_login), 2, preference);
                    } else {
                        if (response.body().getStatus().equals("1")) {
                            // The field is reached through the outer instance because the
                            // parameter shadows it.
                            ProductVariationsFragment.this.other_selected_ids = "";

                            // Only a status of "1" updates the screen; any other status keeps the
                            // previous variation ids, so addToCart still sends the last good
                            // variation.
                            noItemCheck(response.body().getOData());
                        } else {
                            showDialog(getActivity(), response.body().getMessage(), 2);
                            Log.e("imagePath", String.valueOf(response.body()));
                        }
                    }
                } catch (Exception e) {

                    Log.e("imagePath", e.toString());
                }
            }

            @Override
            public void onFailure(Call<ProductDetailModel> call, Throwable t) {
                stopAnim();
                if (!isAdded()) return;
                Log.e("imagePath", t.toString());
                // A failed request that already had the starting selection is not sent again.
                if (cell_atribute_id.isEmpty()) {
                    showDialog(getActivity(), getResources().getString(R.string.error_message), 2);
                    return;
                }
                // Retry with the initial arguments and selection
                product_id = getArguments().getString("product_id");
                product_attri_id = getArguments().getString("product_attri_id");
                cell_atribute_id ="";
                // The retry has the starting selection, so it is sent at most once.
                getDetails(startSelectedId, startOtherIds);
            }
        });
    }

    /**
     * The shared list is cleared and refilled in place rather than replaced, because the adapter
     * was built with this same list object and notifyDataSetChanged redraws from it.
     */
    private void noItemCheck(ProductDetailModel.ODataBean oData) {
        attributeListBeans.clear();
        attributeListBeans.addAll(oData.getProduct_attribute_list());
        variable_product_id = oData.getProduct().getProduct_id();
        variable_attribute_id = oData.getProduct().getProduct_attrb_id();
        // The value id the server reports as selected is kept in primary_key; the adapter's copy
        // is not updated.
        primary_key = oData.getSelected_attrib_value_id();
        adapter.notifyDataSetChanged();
        Glide.with(getContext()).load(oData.getProduct().getProduct_image()).into(product_img);
        amt.setText(oData.getProduct().getSale_price() + " " + oData.getCurrency());
        strike_amt.setText(oData.getProduct().getRegular_price() + " " + oData.getCurrency());

        // Prices are compared as strings, so a sale price of "450" against a regular price of
        // "500" shows the struck-through regular price, while equal strings hide it; "500" and
        // "500.00" count as different.
        if (!oData.getProduct().getSale_price().equals(oData.getProduct().getRegular_price())) {
            strike_amt.setVisibility(View.VISIBLE);
            strike_amt.setPaintFlags(strike_amt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            strike_amt.setVisibility(View.GONE);
        }
        product_name.setText(oData.getProduct().getProduct_name());
        product_desc.setText(oData.getProduct().getVariation_desc());
    }

    /**
     * Drops the trailing comma left by the join loop, so "12,20," becomes "12,20"; it is called
     * only after at least one id was appended, so s is never empty there.
     */
    private static String removeLastChar(String s) {
        return s.substring(0, s.length() - 1);
    }
}
