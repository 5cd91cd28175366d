/*
 * Shows offer products in a two-column grid, fetched with the token, store id and language id held
 * in preference. Taps on the grid are routed to favourites, product details, variation selection
 * or adding to the cart. init binds the views and calls getOfferList, whose Retrofit callback
 * replaces productList and switches between the grid and the empty layout. The fragment is the
 * adapter's ListSelector, so selectedList receives each tap as an origin string plus a position
 * into productList. addToCart posts one product and, on success, updates Constants.Cart_count.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briterix.foi.Activity.LoginActivity;
import com.briterix.foi.Adapters.OfferViewAllAdapter;
import com.briterix.foi.Adapters.SubCategoryNameAdapter;
import com.briterix.foi.Base.BaseFragment;
import com.briterix.foi.Interfaces.ListSelector;
import com.briterix.foi.Interfaces.ToggleListener;
import com.briterix.foi.Models.CartModel;
import com.briterix.foi.Models.OffersModel;
import com.briterix.foi.R;
import com.briterix.foi.Utilities.Constants;
import com.briterix.foi.Utilities.TextValidator;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OfferListFragment extends BaseFragment implements ListSelector, ToggleListener {
    Boolean lastPage = false, toastStatus = false;
    private SubCategoryNameAdapter subcategoryAdapter;
    RecyclerView categoryRecycler;
    RecyclerView produtcsRecycler;
    NestedScrollView nestedScrollViewHome;
    private OfferViewAllAdapter adapter;
    LinearLayout PaginationLoadingProgress, empty_lay;
    RelativeLayout subcateLay;
    ImageView back;
    TextView title_name;
    Button btn_gotocate;
    int Offset = 0;
    String Limit = "0", cateID = "0", subCateID = "0", promotio = "0", from = "product";
    /**
     * Handed to OfferViewAllAdapter and only ever changed in place with clear and addAll, so
     * adapter positions stay valid indices here.
     */
    private List<OffersModel.ODataBean> productList = new ArrayList<>();
    GridLayoutManager mLayoutManager;
    private boolean isBack = false;
    ImageView search, cart;
    private RelativeLayout cartCountLay;
    TextView cart_count;
    LinearLayout dataLay;


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs an arguments Bundle. Without one, getArguments() returns null and this call
        // throws. A missing "title" key gives a null title.
        setTitle(this, getArguments().getString("title"));
        init(view);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_offer_list, container, false);
    }

    private void init(View view) {
        getCartCount();
        back = view.findViewById(R.id.back);
        search = view.findViewById(R.id.search);
        cart = view.findViewById(R.id.cart);
        dataLay = view.findViewById(R.id.dataLay);
        empty_lay = view.findViewById(R.id.empty_lay);
        subcateLay = view.findViewById(R.id.subcateLay);
        produtcsRecycler = view.findViewById(R.id.produtcsRecycler);
        nestedScrollViewHome = view.findViewById(R.id.nested_scroll_view);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        produtcsRecycler.setLayoutManager(manager);
        // Passing this as the ListSelector sends every grid tap to selectedList.
        adapter = new OfferViewAllAdapter(getActivity(), productList, this);
        produtcsRecycler.setAdapter(adapter);
        getOfferList();

    }

    public void getOfferList() {
        startAnim();
        // startAnim above is matched by a stopAnim at the start of each callback.
        apiInterface.getOfferList(preference.getToken(),preference.getStoreId(),preference.getLanguageId()).enqueue(new Callback<OffersModel>() {
            @Override
            public void onResponse(Call<OffersModel> call, Response<OffersModel> response) {
                stopAnim();
                // Any exception, such as a null body on an error response or a null OData, falls
                // to the catch. The catch shows the empty state just as a non-"1" status does.
                try {
                    if (response.body().getStatus().equals("1")) {
                        productList.clear();
                        productList.addAll(response.body().getOData());
                        adapter.notifyDataSetChanged();


                        // notifyDataSetChanged has already run, so this check only picks which
                        // layout is visible. An OData with 0 items shows empty_lay.
                        if (productList.size() == 0) {
                            empty_lay.setVisibility(View.VISIBLE);
                            produtcsRecycler.setVisibility(View.GONE);
                        } else {
                            produtcsRecycler.setVisibility(View.VISIBLE);
                            empty_lay.setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();
                        }

                    } else {
                        productList.clear();
                        empty_lay.setVisibility(View.VISIBLE);
                        produtcsRecycler.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    stopAnim();
                    Log.e("Catch", "::" + e.getMessage());
                    productList.clear();
                    empty_lay.setVisibility(View.VISIBLE);
                    produtcsRecycler.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<OffersModel> call, Throwable t) {
                // A network or conversion failure clears the list and shows the empty layout, the
                // same as an error status.
                stopAnim();
                Log.e("Response", "::" + t.getMessage());
                productList.clear();
                empty_lay.setVisibility(View.VISIBLE);
                produtcsRecycler.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void addToCart(int position, String qty) {
        startAnim();
        // Product and attribute ids come from the tapped row, and qty is the origin string handed
        // over by selectedList. The literal arguments are the same on every call.
        apiInterface.addToCart(TextValidator.getDeviceId(getActivity()), productList.get(position).getProduct_attrb_id(), productList.get(position).getProduct_id(), "0", qty, "0", preference.getLanguageId(), preference.getToken(), "INR").enqueue(new Callback<CartModel>() {
            @Override
            public void onResponse(@NotNull Call<CartModel> call, @NotNull Response<CartModel> response) {
                try {
                    // The 401 check comes before body(), because Retrofit returns a null body for
                    // non-2xx responses.
                    if (response.code() == 401) {
                        stopAnim();
                        TextValidator.showDialogExpire(getActivity(), getResources().getString(R.string.multiple_login), 2, preference);
                    } else if (response.body().getStatus().equals("1")) {
                        stopAnim();
                        // Total_products is parsed with Integer.valueOf. A non-numeric value
                        // throws and is only logged by the catch, leaving the static count and the
                        // toast untouched.
                        Constants.Cart_count = Integer.valueOf(response.body().getOData().getTotal_products());
                        getCartCount();
                        showToast(response.body().getMessage(), 1);
                    } else {
                        stopAnim();
                        showDialog(getActivity(), response.body().getMessage(), 2);
                        Log.e("imagePath", "" + response.body());
                    }
                } catch (Exception e) {
                    stopAnim();
                    Log.e("imagePath", "" + e.toString());
                }
            }

            @Override
            public void onFailure(@NotNull Call<CartModel> call, @NotNull Throwable t) {
                stopAnim();
                // getResources() needs the fragment attached to an activity, and this callback can
                // arrive after the screen has closed. stopAnim still runs first.
                if (!isAdded()) return;
                Log.e("imagePath", "" + t.toString());
                showDialog(getActivity(), getResources().getString(R.string.error_message), 2);
            }
        });
    }

    @Override
    public void selectedList(String origin, int position) {

        // "fav" needs a login. A logged-in user toggles the favourite through
        // TextValidator.toggleFav, with this fragment as the ToggleListener. Anyone else is sent
        // to LoginActivity.
        if (origin.equals("fav")) {
            if (preference.isLogined())
                TextValidator.toggleFav(getActivity(), apiInterface, productList.get(position).getProduct_id(), productList.get(position).getProduct_attrb_id(), preference, this);
            else
                TextValidator.goToNextPage(getActivity(), LoginActivity.class, false, false, null);
        } else if (origin.equals("category")) {
        } else {
            // Any origin other than "fav", "category" or "product" is treated as a quantity
            // string. Product type "2" opens ProductVariationsFragment with that quantity, and
            // other types go straight to addToCart. For example, origin "2" on a product of type
            // "1" calls addToCart(position, "2").
            if (origin.equals("product")) {
                Fragment fragment = new ProductDetailsFragment();
                Bundle args = new Bundle();
                args.putString("product_id", productList.get(position).getProduct_id());
                args.putString("product_attri_id", productList.get(position).getProduct_attrb_id());
                args.putString("title", productList.get(position).getProduct_name());
                fragment.setArguments(args);
                getHome().addFragment(fragment);
            } else {
                if (productList.get(position).getProduct_type().equals("2")) {
                    Fragment fragment = new ProductVariationsFragment();
                    Bundle args = new Bundle();
                    args.putString("qty", origin);
                    args.putString("product_id", productList.get(position).getProduct_id());
                    args.putString("product_attri_id", productList.get(position).getProduct_attrb_id());
                    fragment.setArguments(args);
                    getHome().addFragment(fragment);
                } else {
                    addToCart(position, origin);
                }
            }
        }
    }

    @Override
    public void successFav(String msg) {
    }

    @Override
    public void unSuccessFav(String s) {

    }
}
