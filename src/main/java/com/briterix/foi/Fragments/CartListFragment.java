/*
 * Shows the cart for this device and user, and lets the user change quantities, delete lines, open
 * a product or go to checkout. init wires the views and the adapter callback, then calls
 * getCartItems. Each cart call (load, add, reduce, delete) sends its request asynchronously. On
 * status "1" it clears cartList and passes the returned cart to noItemCheck, which refills the
 * list, the totals, the global cart count and the isOutOfStock flag. The checkout click reads that
 * flag, so checkout follows the last cart the server returned. Two activity views are hidden while
 * this screen is built or resumed, and shown again in onDestroy.
 */
package com.briterix.foi.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briterix.foi.Activity.LoginActivity;
import com.briterix.foi.Activity.MainActivity;
import com.briterix.foi.Adapters.CartAdapter;
import com.briterix.foi.Adapters.ProductAdapter;
import com.briterix.foi.Base.BaseFragment;
import com.briterix.foi.Interfaces.ListSelector;
import com.briterix.foi.Models.CartCountModel;
import com.briterix.foi.Models.CartModel;
import com.briterix.foi.R;
import com.briterix.foi.Utilities.Constants;
import com.briterix.foi.Utilities.TextValidator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CartListFragment extends BaseFragment {

    RecyclerView cart_list;
    LinearLayout empty_lay, mainLay;
    Button btn_gotocate;
    CartAdapter adapter;
    private TextView grandAmt;
    RecyclerView produtcsRecycler;
    ProductAdapter productAdapter;
    TextView checkout;
    private TextView coinValue;
    ImageView sub_search;
    RelativeLayout noti_count_layout, cart_count_layout;
    TextView id_main_noti_count_second;
    List<CartCountModel> cart_count = new ArrayList<>();
    List<CartCountModel> cart_count_two = new ArrayList<>();

    /**
     * Set from the latest server cart. When it is true, a logged-in checkout tap shows the
     * out-of-stock dialog instead of the order overview. It starts false, so a tap before the
     * first response goes straight to the overview.
     */
    private boolean isOutOfStock = false;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(CartListFragment.this, getResources().getString(R.string.cart));
        init(view);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cart_list_layout, container, false);
    }

    void init(View view) {

        sub_search = view.findViewById(R.id.sub_search);

        noti_count_layout = view.findViewById(R.id.noti_count_layout);
        id_main_noti_count_second = view.findViewById(R.id.id_main_noti_count_second);
        cart_count_layout = view.findViewById(R.id.cart_count_layout);

        // The fragment's own notification and cart badges are hidden every time the view is built.
        // The cart count is pushed through Constants.Cart_count and getCartCount instead.
        noti_count_layout.setVisibility(View.GONE);
        id_main_noti_count_second.setVisibility(View.GONE);
        cart_count_layout.setVisibility(View.GONE);


        cart_list = view.findViewById(R.id.cart_list);
        grandAmt = view.findViewById(R.id.grandAmt);
        empty_lay = view.findViewById(R.id.empty_lay);
        mainLay = view.findViewById(R.id.mainLay);
        btn_gotocate = view.findViewById(R.id.btn_gotocate);
        coinValue = view.findViewById(R.id.coinValue);
        // These views belong to the hosting activity, not to this layout. onResume hides them
        // again and onDestroy makes them visible again.
        getActivity().findViewById(R.id.cardview).setVisibility(View.GONE);
        getActivity().findViewById(R.id.category_lay).setVisibility(View.GONE);

        cart_list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The adapter gets cartList, the same list that the server callbacks clear and refill
        // before calling notifyDataSetChanged. The reported position indexes that list, and each
        // do* method reads it again when it builds its request.
        adapter = new CartAdapter(getContext(), cartList, new ListSelector() {
            @Override
            public void selectedList(String select, int position) {
                // Actions arrive as strings. Any value other than "delete", "plus", "minus" and
                // "product" is ignored.
                if (select.equals("delete")) {
                    doDeleteItem(position);
                } else if (select.equals("plus")) {
                    doAddItem(position);
                } else if (select.equals("minus")) {
                    doMinusItem(position);
                } else if (select.equals("product")) {
                    // Opens the detail page keyed by product id and attribute id, with the product
                    // name as its title.
                    Fragment fragment = new ProductDetailsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("product_id", cartList.get(position).getProduct_id());
                    bundle.putString("product_attri_id", cartList.get(position).getProduct_attrb_id());
                    bundle.putString("title", cartList.get(position).getProduct_name());
                    fragment.setArguments(bundle);
                    getHome().addFragment(fragment);
                }
            }
        });

        cart_list.setAdapter(adapter);

        produtcsRecycler = view.findViewById(R.id.produtcsRecycler);
        produtcsRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        checkout = view.findViewById(R.id.checkout);
        checkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who is not logged in goes to LoginActivity. A logged-in user is routed by
                // the flag: for example, a cart whose second item has out_of_stock "1" leaves
                // isOutOfStock true, so the tap shows the dialog and no order overview is opened.
                if (preference.isLogined()) {
                    Log.e("outtttttt", "" + isOutOfStock);
                    if (isOutOfStock){
                        showDialog(getActivity(), getResources().getString(R.string.out_of_stock_msg), 2);

                    } else {
                        getHome().addFragment(new OrderOverviewFragment());
                    }
                } else {
                    TextValidator.goToNextPage(getActivity(), LoginActivity.class, false, false, null);
                }
            }
        });

        btn_gotocate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves the empty-cart view and goes back to MainActivity.
                TextValidator.goToNextPage(getActivity(), MainActivity.class, false, true, null);
            }
        });

        getCartItems();

    }

    /**
     * Loads the cart for this device id and user token with the fixed currency code "INR". The
     * spinner starts here, and the callback branches stop it.
     */
    private void getCartItems() {

        startAnim();
        apiInterface.getCart(TextValidator.getDeviceId(getActivity()), preference.getLanguageId(),
                preference.getToken(), "INR").enqueue(new Callback<CartModel>() {
            @Override
            public void onResponse(Call<CartModel> call, Response<CartModel> response) {
                try {
                    // A 401 shows the session-expired dialog. The current list and the flag keep
                    // their previous values.
                    if (response.code() == 401) {
                        TextValidator.showDialogExpire(getActivity(), getResources().
                                        getString(R.string.multiple_login), 2,
                                preference);
                    } else {
                        // Status "1" is a normal cart. The flag is reset first, and noItemCheck
                        // then recomputes it from the items it receives.
                        if (response.body().getStatus().equals("1")) {
                            stopAnim();
                            isOutOfStock = false;
                            cartList.clear();
                            noItemCheck(response.body().getOData());
                        } else if(response.body().getStatus().equals("3")){

                            stopAnim();
                            // For status "3", a null product list means only the server's message
                            // is shown. Otherwise the flag is forced true and the cart is drawn.
                            // noItemCheck's scan can set the flag back to false if no item is
                            // flagged, while an empty product list leaves it true.
                            if (response.body().getOData().getCartProducts() == null) {
                                stopAnim();
                                showDialog(getActivity(), response.body().getMessage(), 2);
                                Log.e("imagePath", String.valueOf(response.body()) + "");
                            } else {
                                isOutOfStock = true;
                                cartList.clear();
                                noItemCheck(response.body().getOData());
                            }

                        } else {
                            // Any other status shows the server's message and leaves the displayed
                            // cart as it was.
                            stopAnim();
                            showDialog(getActivity(), response.body().getMessage(), 2);
                            Log.e("imagePath", String.valueOf(response.body()) + "");
                        }
                    }
                } catch (Exception ex) {
                    // A null body or a missing field throws inside the try and lands here. This
                    // path stops the spinner and logs, and shows no dialog.
                    stopAnim();
                    Log.e("imagePath", ex.toString() + "");
                }

            }

            @Override
            public void onFailure(Call<CartModel> call, Throwable t) {
                stopAnim();
                // The spinner is stopped before the isAdded check, so it ends even after the
                // fragment has left its activity. The dialog needs an attached activity for its
                // resources.
                if (!isAdded()) return;
                Log.e("imagePath", t.toString() + "");
                showDialog(getActivity(), getResources().getString(R.string.error_message), 2);
            }
        });
    }

    /**
     * Applies one server cart to the screen. It must follow cartList.clear(), because it appends
     * with addAll. If total_products is not a number, Integer.valueOf throws, and the calling
     * callback's catch handles it.
     */
    private void noItemCheck(CartModel.ODataBean data) {
        Constants.Cart_count = Integer.valueOf(data.getTotal_products());
        getCartCount();

        // A non-empty product list shows the main layout. The total is the currency and the grand
        // total joined by a space: a currency of "₹" and a total of "250" give "₹ 250".
        if (data.getCartProducts().size() != 0) {
            mainLay.setVisibility(View.VISIBLE);
            empty_lay.setVisibility(View.GONE);
            cartList.addAll(data.getCartProducts());
            adapter.notifyDataSetChanged();
            grandAmt.setText(data.getCurrency() + " " + data.getGrandTotal());
            Log.e("Coins", "::" + data.getTotal_cart_cash_points());
            coinValue.setText(data.getTotal_cart_cash_points());

            // Stops at the first item flagged out of stock or inactive and sets the flag true.
            // Each clean item before it sets the flag false. Example: flags 0, 1, 0 set false at
            // index 0, then true at index 1, then break, so index 2 is never read.
            for (int i = 0; i < data.getCartProducts().size(); i++) {

                if (data.getCartProducts().get(i).getOut_of_stock().equals("1") ||
                        data.getCartProducts().get(i).getIs_inactive().equals("1")) {
                    isOutOfStock = true;
                    break;
                } else {
                    isOutOfStock = false;
                }

            }
        } else {
            // An empty product list only swaps the layouts. The grand total, the coin value and
            // the flag keep their previous values.
            empty_lay.setVisibility(View.VISIBLE);
            mainLay.setVisibility(View.GONE);
        }
    }

    /**
     * Rows shown by the cart adapter. Each successful server response replaces its whole contents.
     */
    private List<CartModel.ODataBean.CartProductsBean> cartList = new ArrayList<>();

    /**
     * Sends a reduce request for the line at position, identified by its attribute id and product
     * id. It redraws from the full cart the server returns rather than changing the quantity
     * locally.
     */
    private void doMinusItem(int position) {
        startAnim();
        apiInterface.reduceCart(TextValidator.getDeviceId(getActivity()), cartList.get(position).
                        getProduct_attrb_id(), cartList.get(position).getProduct_id(), "1", "",
                preference.getLanguageId(), preference.getToken(), "INR")
                .enqueue(new Callback<CartModel>() {
                    @Override
                    public void onResponse(Call<CartModel> call, Response<CartModel> response) {
                        try {
                            if (response.code() == 401) {
                                TextValidator.showDialogExpire(getActivity(), getResources().
                                                getString(R.string.multiple_login), 2,
                                        preference);
                            } else {
                                // Only status "1" refreshes the list. There is no status "3"
                                // branch here, so the flag changes only through noItemCheck's
                                // scan.
                                if (response.body().getStatus().equals("1")) {
                                    stopAnim();
                                    cartList.clear();
                                    noItemCheck(response.body().getOData());
                                } else {
                                    stopAnim();
                                    showDialog(getActivity(), response.body().getMessage(), 2);
                                    Log.e("imagePath", String.valueOf(response.body()) + "");
                                }
                            }
                        } catch (Exception ex) {
                            stopAnim();
                            Log.e("imagePath", ex.toString() + "");
                        }

                    }

                    @Override
                    public void onFailure(Call<CartModel> call, Throwable t) {
                        stopAnim();
                        if (!isAdded()) return;
                        Log.e("imagePath", t.toString() + "");
                        showDialog(getActivity(), getResources().getString(R.string.error_message), 2);
                    }
                });
    }

    /**
     * Follows the same flow as doMinusItem but calls addToCart. The local list stays as it is
     * until the server's full cart arrives.
     */
    private void doAddItem(int position) {
        startAnim();
        apiInterface.addToCart(TextValidator.getDeviceId(getActivity()), cartList.get(position).getProduct_attrb_id(),
                cartList.get(position).getProduct_id(), "0", "1", "0",
                preference.getLanguageId(), preference.getToken(), "INR")
                .enqueue(new Callback<CartModel>() {
                    @Override
                    public void onResponse(Call<CartModel> call, Response<CartModel> response) {
                        try {
                            if (response.code() == 401) {
                                TextValidator.showDialogExpire(getActivity(), getResources().
                                                getString(R.string.multiple_login), 2,
                                        preference);
                            } else {
                                // On success the whole list is rebuilt from the response, so the
                                // quantities and totals come from the server.
                                if (response.body().getStatus().equals("1")) {
                                    stopAnim();
                                    cartList.clear();
                                    noItemCheck(response.body().getOData());
                                } else {
                                    stopAnim();
                                    showDialog(getActivity(), response.body().getMessage(), 2);
                                    Log.e("imagePath", String.valueOf(response.body()) + "");
                                }
                            }
                        } catch (Exception ex) {
                            stopAnim();
                            Log.e("imagePath", ex.toString() + "");
                        }

                    }

                    @Override
                    public void onFailure(Call<CartModel> call, Throwable t) {
                        stopAnim();
                        if (!isAdded()) return;
                        Log.e("imagePath", t.toString() + "");
                        showDialog(getActivity(), getResources().getString(R.string.error_message), 2);
                    }
                });
    }

    /**
     * Removes the line at position on the server. If the reply is an empty cart, noItemCheck
     * switches to the empty layout.
     */
    private void doDeleteItem(int position) {
        startAnim();
        apiInterface.deleteCartItem(TextValidator.getDeviceId(getActivity()), cartList.get(position).
                        getProduct_attrb_id(), cartList.get(position).getProduct_id(), "1",
                preference.getLanguageId(), preference.getToken(), "INR")
                .enqueue(new Callback<CartModel>() {
                    @Override
                    public void onResponse(Call<CartModel> call, Response<CartModel> response) {
                        try {
                            if (response.code() == 401) {
                                TextValidator.showDialogExpire(getActivity(), getResources().
                                                getString(R.string.multiple_login), 2,
                                        preference);
                            } else {
                                // The same status handling as the other cart calls: status "1"
                                // rebuilds the list, and anything else shows the server's message.
                                if (response.body().getStatus().equals("1")) {
                                    stopAnim();
                                    cartList.clear();
                                    noItemCheck(response.body().getOData());
                                } else {
                                    stopAnim();
                                    showDialog(getActivity(), response.body().getMessage(), 2);
                                    Log.e("imagePath", String.valueOf(response.body()) + "");
                                }
                            }
                        } catch (Exception ex) {
                            stopAnim();
                            Log.e("imagePath", ex.toString() + "");
                        }

                    }

                    @Override
                    public void onFailure(Call<CartModel> call, Throwable t) {
                        stopAnim();
                        if (!isAdded()) return;
                        Log.e("imagePath", t.toString() + "");
                        showDialog(getActivity(), getResources().getString(R.string.error_message), 2);

                    }
                });
    }

    /**
     * Hides the two activity views on every resume, not only when the view is first built.
     */
    @Override
    public void onResume() {
        super.onResume();
        getActivity().findViewById(R.id.cardview).setVisibility(View.GONE);
        getActivity().findViewById(R.id.category_lay).setVisibility(View.GONE);
    }

    /**
     * Restores the two activity views that init and onResume hide.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().findViewById(R.id.cardview).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.category_lay).setVisibility(View.VISIBLE);
    }
}
