/*
 * Shows one product fetched from the server and lets the user pick a quantity, mark a favourite,
 * share, browse images and add this product or a related one to the cart. The arguments supply the
 * ids, init starts the detail request, and the response fills the views and the data field that
 * the quantity, favourite and cart handlers read later. Quantity taps rewrite the price and
 * breakdown texts and keep quantity_count in step, and the main cart call sends that value.
 * Related-product rows report taps through selectedList, which reloads this page for that product,
 * toggles its favourite or adds it to the cart. The host activity's cardview and category_lay stay
 * hidden while this fragment lives and are shown again in onDestroy.
 */
package com.briterix.foi.Fragments;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.briterix.foi.Activity.LoginActivity;
import com.briterix.foi.Adapters.RelatedProductAdapter;
import com.briterix.foi.Adapters.SliderImageAdapter;
import com.briterix.foi.Base.BaseFragment;
import com.briterix.foi.Interfaces.ListSelector;
import com.briterix.foi.Interfaces.ToggleListener;
import com.briterix.foi.Models.CartModel;
import com.briterix.foi.Models.ProductDetailModel;
import com.briterix.foi.R;
import com.briterix.foi.Utilities.Constants;
import com.briterix.foi.Utilities.TextValidator;
import com.glide.slider.library.SliderLayout;
import com.glide.slider.library.slidertypes.BaseSliderView;
import com.glide.slider.library.slidertypes.DefaultSliderView;
import com.glide.slider.library.tricks.ViewPagerEx;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is its own listener for related-row taps, slider paging and clicks, and favourite
 * results. Only slider clicks, row taps and successful favourite toggles do any work; the paging
 * callbacks and unSuccessFav are empty.
 */
public class ProductDetailsFragment extends BaseFragment implements ListSelector, ViewPagerEx.OnPageChangeListener, ToggleListener, BaseSliderView.OnSliderClickListener {
    ImageView back, fav, search, cart, share, id_plus, id_minus, image, sliderImage;
    View mView;
    RecyclerView categoryRecycler, produtcsRecycler;
    RelativeLayout subcateLay, sliderLay;
    private NestedScrollView nested_scroll_view;
    TextView wholeProducts, title_name, product_name, description, netQty, count_txt, amt, amt2, disable, strike_amt, unit_weight, finalPrice, wholeUnit;
    /**
     * The adapter gets this same list instance, so noItemCheck refills it in place and then
     * notifies the adapter. selectedList indexes it with the row position the adapter reports.
     */
    private List<ProductDetailModel.ODataBean.RelatedProductsBean> productList = new ArrayList<>();
    LinearLayout addToCartLay, final_lay, pricebreakuplay, wholeproduct_lay, saleprice_lay, relatedItemLay, select_qty;
    View whole_line;
    private SliderLayout mSlider;
    /**
     * These fields stay empty until the arguments or the first response fill them. Before that,
     * productType is empty, so the cart button falls through to addToCart, which returns early
     * while data is null.
     */
    String title = "", product_id = "", product_attri_id = "", share_link = "", productType = "", totalamount = "";
    private RelatedProductAdapter adapter;
    /**
     * Null until the first successful detail response, and replaced by each later one. The fav
     * click and addToCart return early while it is null.
     */
    private ProductDetailModel.ODataBean data;
    /**
     * Holds the image URLs in slide order and is rebuilt together with the slider, so the position
     * stored in a slide's bundle indexes this list for the popup.
     */
    private List<String> sliderList = new ArrayList<>();
    /**
     * express_type comes from the is_express argument, or "0" when the key is missing, and both
     * cart calls on this page send it.
     */
    private String quantity_count = "1", express_type = "0";
    TextView cart_count;

    private RelativeLayout cartCountLay;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.product_detail_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts with an empty title; noItemCheck sets the product name once the details arrive.
        setTitle(ProductDetailsFragment.this, "");
        init(view);
    }

    /**
     * Reads the arguments, binds the views and listeners, and starts the detail request last, so
     * every handler is in place before the asynchronous response is delivered.
     */
    void init(View mView) {
        this.mView = mView;
        // getArguments() must be non-null here. These ids feed getDetails and the variations
        // bundle.
        title = getArguments().getString("title");

        product_id = getArguments().getString("product_id");
        product_attri_id = getArguments().getString("product_attri_id");

        // onResume hides these host views again and onDestroy shows them.
        getActivity().findViewById(R.id.cardview).setVisibility(View.GONE);
        getActivity().findViewById(R.id.category_lay).setVisibility(View.GONE);

        // A present key is used as it stands; only a missing key falls back to "0".
        if (getArguments().containsKey("is_express"))
            express_type = getArguments().getString("is_express");
        else {
            express_type = "0";
            Log.e("is_express: ", "null::" + express_type);
        }
        Log.e("Product id : ", product_id);
        Log.e("Product attribute id : ", product_attri_id);
        Log.e("is_express: ", "::" + express_type);

        back = mView.findViewById(R.id.back);
        search = mView.findViewById(R.id.search);
        cart = mView.findViewById(R.id.cart);
        id_minus = mView.findViewById(R.id.id_minus);
        id_plus = mView.findViewById(R.id.id_plus);
        count_txt = mView.findViewById(R.id.count_txt);
        disable = mView.findViewById(R.id.disable);
        fav = mView.findViewById(R.id.fav);
        share = mView.findViewById(R.id.share);
        product_name = mView.findViewById(R.id.product_name);
        description = mView.findViewById(R.id.description);
        amt = mView.findViewById(R.id.amt);
        amt2 = mView.findViewById(R.id.amt2);
        strike_amt = mView.findViewById(R.id.strike_amt);
        subcateLay = mView.findViewById(R.id.subcateLay);
        categoryRecycler = mView.findViewById(R.id.categoryRecycler);
        produtcsRecycler = mView.findViewById(R.id.produtcsRecycler);
        addToCartLay = mView.findViewById(R.id.addToCartLay);
        select_qty = mView.findViewById(R.id.select_qty);
        relatedItemLay = mView.findViewById(R.id.relatedItemLay);
        nested_scroll_view = mView.findViewById(R.id.nested_scroll_view);
        mSlider = mView.findViewById(R.id.slider);
        sliderImage = mView.findViewById(R.id.sliderImage);
        sliderLay = mView.findViewById(R.id.sliderLay);
        wholeProducts = mView.findViewById(R.id.wholeProducts);
        wholeproduct_lay = mView.findViewById(R.id.wholeproduct_lay);
        whole_line = mView.findViewById(R.id.whole_line);
        saleprice_lay = mView.findViewById(R.id.saleprice_lay);
        final_lay = mView.findViewById(R.id.final_lay);
        finalPrice = mView.findViewById(R.id.finalPrice);
        pricebreakuplay = mView.findViewById(R.id.pricebreakuplay);
        unit_weight = mView.findViewById(R.id.unit_weight);
        netQty = mView.findViewById(R.id.netQty);
        wholeUnit = mView.findViewById(R.id.wholeUnit);
        // The related products scroll horizontally, and the adapter reports their taps to
        // selectedList on this fragment.
        produtcsRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new RelatedProductAdapter(getActivity(), productList, this);
        produtcsRecycler.setAdapter(adapter);

        // Exceptions from changeQuantity, such as a failure to parse one of the displayed texts,
        // are printed here and do not leave the click handler.
        id_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    changeQuantity("plus");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        id_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    changeQuantity("minus");

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });


        fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is nothing to toggle until the details have loaded, and guests are sent to
                // the login screen instead. The toggle result comes back through successFav or
                // unSuccessFav on this fragment.
                if (data == null) return;
                if (preference.isLogined())
                    TextValidator.toggleFav(getActivity(), apiInterface, data.getProduct().getProduct_id(), data.getProduct().getProduct_attrb_id(), preference, ProductDetailsFragment.this);
                else
                    TextValidator.goToNextPage(getActivity(), LoginActivity.class, false, false, null);
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // share_link is the product URL from the last response and is empty before it
                // arrives.
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, share_link);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        });

        addToCartLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "2" products need a variation choice, so the current count, the ids, from
                // "detail" and the express flag go to the variations page instead of a cart call.
                if (productType.equals("2")) {
                    Fragment fragment = new ProductVariationsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("qty", count_txt.getText().toString());
                    bundle.putString("product_id", product_id);
                    bundle.putString("product_attri_id", product_attri_id);
                    bundle.putString("from", "detail");
                    bundle.putString("is_express", express_type);
                    fragment.setArguments(bundle);
                    getHome().addFragment(fragment);
                } else
                    addToCart();
            }
        });
        getDetails();
    }

    /**
     * Plus recomputes the totals as the per-unit value times the new count; minus subtracts one
     * unit from the totals already on screen. Example: final price "50" at count 2; plus shows 3
     * and 150.00, and minus then shows 2 and 100.00. Minus at count 1 changes nothing.
     */
    private void changeQuantity(String name) {

        // count_txt always holds an integer, because only this method and noItemCheck write it.
        int quantity = Integer.parseInt(count_txt.getText().toString());
        if (name.equals("plus")) {
            count_txt.setText("" + (quantity + 1));

            // The total uses the final price, not the sale price shown in amt.
            float saleamount = Float.parseFloat(data.getProduct().getFinal_price());

            float current_amount = saleamount * (quantity + 1);
            Log.e("CurrentAmount", "s->" + current_amount);
            amt2.setText(getDoubleValue(current_amount));
            Log.e("visiblityyyy", "" + strike_amt.getVisibility());
            if ((strike_amt.getVisibility()) == View.VISIBLE) {
                Float.parseFloat(data.getProduct().getRegular_price());
            }

            // An empty whole_product_required means the breakdown is hidden, so its texts are left
            // alone. Example: net quantity "0.5" at new count 3 shows 1.50.
            if (!data.getProduct().getWhole_product_required().equals("")) {
                float net_current_amount = Float.parseFloat(data.getProduct().getNet_quntity()) * (quantity + 1);
                float whole_current_amount = Float.parseFloat(data.getProduct().getWhole_product_required()) * (quantity + 1);

                netQty.setText(getDoubleValue(net_current_amount));
                wholeProducts.setText(getDoubleValue(whole_current_amount));
            }

        } else if (quantity != 1) {
            //minus some qty
            count_txt.setText("" + (quantity - 1));
            // Example: with "150.00" shown and a final price of "50", minus shows "100.00".
            Float sales = Float.parseFloat(amt2.getText().toString());
            Log.e("CurrentAmount", ":--:s" + amt2.getText().toString());
            Float minusSales = sales - Float.parseFloat(data.getProduct().getFinal_price());
            amt2.setText(getDoubleValue(minusSales));
            Log.e("CurrentAmount", "sale::" + amt2.getText().toString());

            Log.e("QTY::", "-::" + netQty.getText().toString());
            if (!data.getProduct().getWhole_product_required().equals("")) {
                // Before any plus tap, netQty and wholeProducts still hold the raw server strings
                // written by noItemCheck, and these must also parse as floats.
                float qty = Float.parseFloat(netQty.getText().toString());
                float minusQty = qty - Float.parseFloat(data.getProduct().getNet_quntity());
                netQty.setText(getDoubleValue(minusQty));
                Log.e("Net QTY", "-::" + qty);

                float whole_qty = Float.parseFloat(wholeProducts.getText().toString());
                float minusWholeQty = whole_qty - Float.parseFloat(data.getProduct().getWhole_product_required());
                wholeProducts.setText(getDoubleValue(minusWholeQty));
                Log.e("Whole product", "-::" + whole_qty);
            }
            if ((strike_amt.getVisibility()) == View.VISIBLE) {
                Float.parseFloat(strike_amt.getText().toString());
                Float.parseFloat(data.getProduct().getRegular_price());
            }
        }

        // quantity_count is what addToCart sends. Each load sets it to "1" until plus or minus is
        // tapped.
        quantity_count = count_txt.getText().toString();
        Log.e("Cart Qty", "cart::" + quantity_count);
    }


    /**
     * Opens a full-screen dialog that pages through listImages from the given position, with a
     * counter, previous and next arrows and a close button. It returns the shown dialog, or null
     * after logging if any step throws.
     */
    public static AlertDialog showImagePopup(final Context context, List<String> listImages, int position) {
        try {
            final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams") final View popupView = layoutInflater.inflate(R.layout.popup_single_image, null);


            final SliderImageAdapter adapter;
            final ViewPager viewPager = popupView.findViewById(R.id.view_pager_for_popup);


            final ImageView closeBtn = popupView.findViewById(R.id.close_btn);
            ImageView previousBtn = popupView.findViewById(R.id.previous_img);
            ImageView nextBtn = popupView.findViewById(R.id.next_img);
            final TextView count = popupView.findViewById(R.id.img_count);


            final int size = listImages.size();

            // onPageSelected later rewrites the counter with a 1-based index. For example, page
            // index 2 of 4 shows (3/4).
            count.setText("(1/" + size + ")");
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            alertDialog.setView(popupView);
            final AlertDialog alert = alertDialog.create();


            // The adapter reports -1 or -2 to close the dialog; any other position is ignored.
            adapter = new SliderImageAdapter(context, true, listImages, new ListSelector() {
                @Override
                public void selectedList(String listfav, int positionData) {
                    if (positionData == -1) {
                        alert.dismiss();
                    } else if (positionData == -2) {
                        alert.dismiss();
                    }
                }
            });
            adapter.notifyDataSetChanged();
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(position);
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    count.setText("(" + (i + 1) + "/" + size + ")");
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

            // The arrows are hidden when there is only one image and shown otherwise.
            if (listImages.size() == 1) {
                previousBtn.setVisibility(View.GONE);
                nextBtn.setVisibility(View.GONE);
            } else {
                previousBtn.setVisibility(View.VISIBLE);
                nextBtn.setVisibility(View.VISIBLE);
            }


            nextBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        // The try/catch keeps an error from a page move inside this click.
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            previousBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Cancelable, so the back key also closes the dialog.
            alert.setCancelable(true);

            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alert.dismiss();
                }
            });
            alert.show();

            return alert;
        } catch (Exception e) {
            Log.e("Error : ", e.getMessage());
        }
        return null;
    }

    /**
     * Always two decimals with rounding and a point, whatever the default locale. For example,
     * 99.0f gives "99.00" and 2.5f gives "2.50". Both quantity paths store this text and later
     * parse it back.
     */
    public String getDoubleValue(float value) {
        return String.format(Locale.US, "%.2f", Double.valueOf(value));
    }


    /**
     * Shows the loader and fetches the product for product_id and product_attri_id, sending the
     * language, store, token and "INR". A 401 shows the multiple-login expiry dialog, status "1"
     * passes the data to noItemCheck, and any other status shows the server message. An exception,
     * such as one from a null body, is only logged. Runs from init and again when a related
     * product is tapped.
     */
    private void getDetails() {
        startAnim();
        apiInterface.getPoductDetail(product_id, preference.getLanguageId(), preference.getStoreId(),
                preference.getToken(), product_attri_id, "", "", "", "INR").enqueue(new Callback<ProductDetailModel>() {
            @Override
            public void onResponse(@NotNull Call<ProductDetailModel> call, @NotNull Response<ProductDetailModel> response) {
                stopAnim();
                try {
                    if (response.code() == 401) {
                        TextValidator.showDialogExpire(getActivity(), getResources().getString(R.string.multiple_login), 2, preference);
                    } else {
                        if (response.body().getStatus().equals("1")) {
                            noItemCheck(response.body().getOData());
                        } else {
                            showDialog(getActivity(), response.body().getMessage(), 2);
                            Log.e("imagePath", "" + response.body());
                        }
                    }
                } catch (Exception e) {
                    Log.e("imagePath", "" + e.toString());
                }
            }

            @Override
            public void onFailure(@NotNull Call<ProductDetailModel> call, @NotNull Throwable t) {
                stopAnim();
                // getResources needs an attached fragment, so a failure that arrives after
                // detaching skips the dialog.
                if (!isAdded()) return;
                Log.e("imagePath", "" + t.toString());
                showDialog(getActivity(), getResources().getString(R.string.error_message), 2);
            }
        });
    }

    /**
     * Copies one response into the views and resets the quantity picker to one, so a reload for a
     * related product starts fresh. Any exception thrown here ends in the catch in getDetails, and
     * the views after that point stay as they were.
     */
    private void noItemCheck(ProductDetailModel.ODataBean data) {

        this.data = data;

        setTitle(ProductDetailsFragment.this, data.getProduct().getProduct_name());
        // An empty related list hides the section; otherwise the shared list is replaced in place.
        if (data.getRelated_products().size() == 0) {
            relatedItemLay.setVisibility(View.GONE);
        } else {
            productList.clear();
            relatedItemLay.setVisibility(View.VISIBLE);
            productList.addAll(data.getRelated_products());
            adapter.notifyDataSetChanged();
        }
        share_link = data.getProduct().getURL();
        sliderList.clear();
        // The tag mirrors the icon, with "true" meaning favourite, and successFav reads it to
        // decide which way to flip.
        if (data.getProduct().getIs_favourite().equals("1")) {
            fav.setImageResource(R.drawable.fav_red);
            fav.setTag("true");

        } else {
            fav.setImageResource(R.drawable.unfav);
            fav.setTag("false");
        }
        // With no gallery images, Glide shows the single product_image and the slider is hidden;
        // otherwise the slider is shown.
        if (data.getProduct().getProduct_images().size() == 0) {
            sliderImage.setVisibility(View.VISIBLE);
            sliderLay.setVisibility(View.GONE);
            RequestOptions options = new RequestOptions()
                    .fitCenter()
                    .placeholder(R.drawable.ic_category_list_banner_ph);
            Glide.with(getContext()).load(data.getProduct().getProduct_image()).apply(options)
                    .into(sliderImage);
        } else {
            sliderImage.setVisibility(View.GONE);
            sliderLay.setVisibility(View.VISIBLE);
        }

        // The slides are rebuilt on every load. Each slide stores its index as a string in its
        // bundle, and onSliderClick parses it to open the popup at the matching sliderList entry.
        mSlider.removeAllSliders();
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.centerCrop();
        for (int i = 0; i < data.getProduct().getProduct_images().size(); i++) {

            sliderList.add(data.getProduct().getProduct_images().get(i));
            DefaultSliderView textSliderView = new DefaultSliderView(getActivity());
            textSliderView.image(data.getProduct().getProduct_images().get(i))
                    .setRequestOption(requestOptions)
                    .setOnSliderClickListener(this);
            Bundle bundle = new Bundle();
            bundle.putString("position", "" + i);
            textSliderView.bundle(bundle);
            mSlider.addSlider(textSliderView);
        }
        mSlider.setPresetTransformer(SliderLayout.Transformer.Stack);
        mSlider.setDuration(4000);
        mSlider.setCustomIndicator(mView.findViewById(R.id.custom_indicator));
        mSlider.addOnPageChangeListener(this);

        product_name.setText(data.getProduct().getProduct_name());
        productType = data.getProduct().getProduct_type();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            description.setText(Html.fromHtml(data.getProduct().getProduct_desc(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            description.setText(Html.fromHtml(data.getProduct().getProduct_desc()));
        }

        // amt shows the one-unit sale price and amt2 the one-unit final price, both formatted to
        // two decimals. Both strings must parse as floats.
        float saleamount = Float.parseFloat(this.data.getProduct().getSale_price());
        float finalAmount = Float.parseFloat(this.data.getProduct().getFinal_price());
        amt.setText(getDoubleValue(saleamount));
        amt2.setText(getDoubleValue(finalAmount));
        count_txt.setText("1");
        quantity_count = "1";

        Log.e("CurrentAmount", "apI::" + saleamount);
        Log.e("finalPrice", "apI::" + finalAmount);
        Log.e("whole Product", "apI::" + data.getProduct().getWhole_product_required());

        // The regular price is shown as the server sent it, without two-decimal formatting.
        strike_amt.setText(data.getProduct().getRegular_price());

        // With a value present, the breakdown shows the per-unit whole and net quantities and base
        // gram with base unit; for example, "500" and "g" give "500 g".
        if (data.getProduct().getWhole_product_required().equals("")) {
            pricebreakuplay.setVisibility(View.GONE);
            unit_weight.setVisibility(View.GONE);
        } else {
            pricebreakuplay.setVisibility(View.VISIBLE);
            unit_weight.setVisibility(View.VISIBLE);
            wholeProducts.setText(data.getProduct().getWhole_product_required());
            wholeUnit.setText(data.getProduct().getBase_unit());
            netQty.setText(data.getProduct().getNet_quntity());
            unit_weight.setText(data.getProduct().getBase_gram() + " " + data.getProduct().getBase_unit());
        }

        // The prices are compared as strings, so "100" and "100.00" count as different and the
        // struck regular price is shown.
        if (!data.getProduct().getSale_price().equals(data.getProduct().getRegular_price())) {
            strike_amt.setVisibility(View.VISIBLE);
            strike_amt.setPaintFlags(strike_amt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            strike_amt.setVisibility(View.GONE);
        }

        // Inactive or out-of-stock products lose the cart button and quantity picker, and any
        // other product gets them back. When both flags are "1", the inactive message wins.
        if (data.getProduct().getIs_inactive().equals("1") || data.getProduct().getOut_of_stock().equals("1")) {
            addToCartLay.setVisibility(View.GONE);
            select_qty.setVisibility(View.GONE);
            disable.setVisibility(View.VISIBLE);
            if (data.getProduct().getIs_inactive().equals("1")) {
                disable.setText(getResources().getString(R.string.product_not_available));
            } else if (data.getProduct().getOut_of_stock().equals("1")) {
                disable.setText(getResources().getString(R.string.out_of_stock));
            }
        } else {
            addToCartLay.setVisibility(View.VISIBLE);
            select_qty.setVisibility(View.VISIBLE);
            disable.setVisibility(View.GONE);
        }
    }

    /**
     * Receives taps from related rows. "spec", "fav" and "product" name actions, and any other
     * value is the quantity chosen in that row, which goes to the cart call or the variations
     * page.
     */
    @Override
    public void selectedList(String value, int position) {
        if (value.equals("spec")) {
            // specification taps are ignored here
        } else if (value.equals("fav")) {
            // The related row flips its own icon, so the result must not flip this product's.
            if (preference.isLogined())
                TextValidator.toggleFav(getActivity(), apiInterface, productList.get(position).getProduct_id(), productList.get(position).getProduct_attrb_id(), preference, new ToggleListener() {
                    @Override
                    public void successFav(String favourite_id) {
                    }

                    @Override
                    public void unSuccessFav(String favourite_id) {
                    }
                });
            else
                TextValidator.goToNextPage(getActivity(), LoginActivity.class, false, false, null);
        } else if (value.equals("product")) {
            // The reload replaces both ids but keeps express_type. The scroll to the top is posted
            // on the main looper to run 300 ms later, after the request has been sent.
            product_id = productList.get(position).getProduct_id();
            product_attri_id = productList.get(position).getProduct_attrb_id();
            getDetails();
            //scroll to top
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    nested_scroll_view.fullScroll(
                            View.FOCUS_UP);
                }
            }, 300);
        } else {
            // Unlike the main cart button, this bundle carries no from or is_express keys.
            if (productList.get(position).getProduct_type().equals("2")) {
                //variation - no cart call
                Fragment fragment = new ProductVariationsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("qty", value);
                bundle.putString("product_id", productList.get(position).getProduct_id());
                bundle.putString("product_attri_id", productList.get(position).getProduct_attrb_id());
                fragment.setArguments(bundle);
                getHome().addFragment(fragment);
            } else
                addToCartPro(position, value);
        }
    }


    /**
     * Adds a related product with the quantity from its row, and the page stays open. On success,
     * the shared Constants.Cart_count takes total_products, then getCartCount runs and the message
     * is toasted. A non-numeric total throws into the catch, which stops the loader and logs the
     * error.
     */
    private void addToCartPro(int position, String qty) {
        startAnim();
        apiInterface.addToCart(TextValidator.getDeviceId(getActivity()),
                productList.get(position).getProduct_attrb_id(), productList.get(position).getProduct_id(),
                express_type, qty, "0", preference.getLanguageId(),
                preference.getToken(), "INR")
                .enqueue(new Callback<CartModel>() {
                    @Override
                    public void onResponse(@NotNull Call<CartModel> call, @NotNull Response<CartModel> response) {

                        try {
                            if ((response.code() == 401)) {
                                TextValidator.showDialogExpire(getActivity(), getResources().getString(R.string.multiple_login), 2, preference);
                            } else {
                                if (response.body().getStatus().equals("1")) {
                                    stopAnim();
                                    Constants.Cart_count = Integer.valueOf(response.body().getOData().getTotal_products());
                                    getCartCount();
                                    showToast(response.body().getMessage(), 1);

                                } else {
                                    stopAnim();
                                    showDialog(getActivity(), response.body().getMessage(), 2);
                                    Log.e("imagePath", "" + response.body());
                                }
                            }
                        } catch (Exception e) {
                            stopAnim();
                            Log.e("imagePath", "" + e.toString());
                        }

                    }

                    @Override
                    public void onFailure(@NotNull Call<CartModel> call, @NotNull Throwable t) {
                        stopAnim();
                        Log.e("imagePath", "" + t.toString());
                        showDialog(getActivity(), getResources().getString(R.string.error_message), 2);
                    }
                });
    }


    /**
     * The slider paging callbacks are required by ViewPagerEx.OnPageChangeListener and do nothing
     * here.
     */
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Runs after this product's favourite is toggled on the server. The tag decides the direction:
     * "false" switches to fav_red with tag "true", and "true" switches back to unfav. The icon
     * changes when a 400 ms BounceIn starts.
     */
    @Override
    public void successFav(String successMessage) {
        if (String.valueOf(fav.getTag()).equals("false")) {
            YoYo.with(Techniques.BounceIn)
                    .duration(400)
                    .repeat(0)
                    .onStart(new YoYo.AnimatorCallback() {
                        @Override
                        public void call(Animator animator) {
                            fav.setImageResource(R.drawable.fav_red);
                            fav.setTag("true");
                        }
                    })
                    .playOn(fav);
        } else {
            YoYo.with(Techniques.BounceIn)
                    .duration(400)
                    .repeat(0)
                    .onStart(new YoYo.AnimatorCallback() {
                        @Override
                        public void call(Animator animator) {
                            fav.setImageResource(R.drawable.unfav);
                            fav.setTag("false");
                        }
                    })
                    .playOn(fav);
        }
    }

    /**
     * A failed toggle leaves the icon and tag as they were.
     */
    @Override
    public void unSuccessFav(String errorMessage) {

    }

    /**
     * Sends this product with quantity_count. The response is handled as in addToCartPro, except
     * that a success also opens CartListFragment.
     */
    private void addToCart() {
        if (data == null) return;
        startAnim();
        Log.e("Express Check", "::" + express_type);
        apiInterface.addToCart(TextValidator.getDeviceId(getActivity()),
                data.getProduct().getProduct_attrb_id(), data.getProduct().getProduct_id(),
                express_type, quantity_count, "0", preference.getLanguageId(),
                preference.getToken(), "INR")
                .enqueue(new Callback<CartModel>() {
                    @Override
                    public void onResponse(@NotNull Call<CartModel> call, @NotNull Response<CartModel> response) {

                        try {
                            if ((response.code() == 401)) {
                                TextValidator.showDialogExpire(getActivity(), getResources().getString(R.string.multiple_login), 2, preference);
                            } else {
                                if (response.body().getStatus().equals("1")) {
                                    stopAnim();
                                    Constants.Cart_count = Integer.valueOf(response.body().getOData().getTotal_products());
                                    getCartCount();
                                    getHome().addFragment(new CartListFragment());
                                    showToast(response.body().getMessage(), 1);

                                } else {
                                    stopAnim();
                                    showDialog(getActivity(), response.body().getMessage(), 2);
                                    Log.e("imagePath", "" + response.body());
                                }
                            }
                        } catch (Exception e) {
                            stopAnim();
                            Log.e("imagePath", "" + e.toString());
                        }

                    }

                    @Override
                    public void onFailure(@NotNull Call<CartModel> call, @NotNull Throwable t) {
                        stopAnim();
                        Log.e("imagePath", "" + t.toString());
                        showDialog(getActivity(), getResources().getString(R.string.error_message), 2);
                    }
                });
    }

    /**
     * Hides the host views again on every resume, so they stay hidden when the user returns to
     * this page.
     */
    @Override
    public void onResume() {
        super.onResume();
        getActivity().findViewById(R.id.cardview).setVisibility(View.GONE);
        getActivity().findViewById(R.id.category_lay).setVisibility(View.GONE);
    }

    /**
     * Shows the host views again, undoing what init and onResume hid.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().findViewById(R.id.cardview).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.category_lay).setVisibility(View.VISIBLE);
    }

    /**
     * Opens the image popup at the tapped slide's index, parsed from the position string stored in
     * its bundle.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {
        showImagePopup(getActivity(), sliderList, Integer.parseInt(slider.getBundle().getString("position")));

    }
}
