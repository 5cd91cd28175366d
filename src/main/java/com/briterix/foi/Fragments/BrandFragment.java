/*
 * Shows the products of one category or brand in a two-column grid; the id and title come from the
 * fragment arguments. Taps on products are routed to favourites, details, variations or the cart.
 * getProducts fetches the list with the current Offset and Limit. It stores a count from the
 * response in the shared Constants.Cart_count, calls getCartCount, and appends the products
 * through noItemCheck. selectedList and addToCart act on productList at the index the adapter
 * reports. onResume empties the list and reloads it when rows were showing.
 */
package com.briterix.foi.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briterix.foi.Activity.LoginActivity;
import com.briterix.foi.Adapters.ProductListAdapter;
import com.briterix.foi.Adapters.SubCategoryNameAdapter;
import com.briterix.foi.Base.BaseFragment;
import com.briterix.foi.Interfaces.ListSelector;
import com.briterix.foi.Interfaces.ToggleListener;
import com.briterix.foi.Models.CartModel;
import com.briterix.foi.Models.ProductModel;
import com.briterix.foi.R;
import com.briterix.foi.Utilities.Constants;
import com.briterix.foi.Utilities.TextValidator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BrandFragment extends BaseFragment implements ListSelector, ToggleListener {

    NestedScrollView nestedScrollViewHome;
    LinearLayout PaginationLoadingProgress, empty_lay, dataLay;
    RecyclerView produtcsRecycler;
    Button btn_gotocate;
    private RelativeLayout cartCountLay;
    Boolean lastPage = false, toastStatus = false;
    /**
     * Offset and Limit are sent as strings with every brandList request; Offset is set back to 0
     * on each resume.
     */
    int Offset = 0;
    /**
     * cateID is overwritten in init from the "id" argument; when that id is "0", promotio becomes
     * "1". from is replaced only when a "from" argument is given.
     */
    String Limit = "0", cateID = "0", subCateID = "0", promotio = "0", from = "product";
    private SubCategoryNameAdapter subcategoryAdapter;
    private ProductListAdapter adapter;
    private List<ProductModel.ODataBean.ProductsBean> productList = new ArrayList<>();
    private List<ProductModel.ODataBean.SubCategoriesBean> categoriesList = new ArrayList<>();
    GridLayoutManager mLayoutManager;

    private boolean isBack = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(this, getArguments().getString("title"));
        init(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.brand_layout, container, false);
    }

    void init(View view) {
        btn_gotocate = view.findViewById(R.id.btn_gotocate);
        dataLay = view.findViewById(R.id.dataLay);
        empty_lay = view.findViewById(R.id.empty_lay);
        produtcsRecycler = view.findViewById(R.id.produtcsRecycler);
        nestedScrollViewHome = view.findViewById(R.id.nested_scroll_view);

        // getArguments() must be set and must hold "id". A missing id leaves cateID null, and the
        // equals check below then throws. "sub_id" and "from" are optional.
        cateID = getArguments().getString("id");
        subCateID = "0";

        setTitle(this, getArguments().getString("title"));

        if (getArguments().containsKey("sub_id"))
            subCateID = getArguments().getString("sub_id");

        if (getArguments().containsKey("from"))
            from = getArguments().getString("from");

        if (cateID.equals("0"))
            promotio = "1";

        // A fresh list is made before the adapter is built, so the adapter is constructed with
        // this instance. Later loads append to it and notify the adapter instead of replacing it.
        productList = new ArrayList<>();
        productList.clear();

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        produtcsRecycler.setLayoutManager(manager);

        adapter = new ProductListAdapter(getActivity(), productList, this);
        produtcsRecycler.setAdapter(adapter);

        // The first load uses Offset 0. While this request is still out, the list is empty, so a
        // resume in that window sends no second request.
        getProducts(cateID);


    }

    /**
     * Requests products for categoryId along with the device id, Offset and Limit. On status "1",
     * products_count is parsed with Integer.valueOf into Constants.Cart_count before getCartCount
     * runs. A non-numeric count throws, and the catch only stops the loader and logs, so no
     * products are added. A 401 shows the session-expired dialog. Another error code leaves body()
     * null and ends in the same catch.
     */
    private void getProducts(String categoryId) {
        startAnim();

        apiInterface.brandList(preference.getToken(),preference.getLanguageId(),categoryId, TextValidator.getDeviceId(getActivity()),
                Offset + "", Limit).enqueue(new Callback<ProductModel>() {
            @Override
            public void onResponse(Call<ProductModel> call, Response<ProductModel> response) {
                try {
                    if (response.code() == 401) {
                        TextValidator.showDialogExpire(getActivity(), getResources().getString(R.string.multiple_login), 2, preference);
                    } else {
                        if (response.body().getStatus().equals("1")) {
                            stopAnim();
                            Constants.Cart_count = Integer.valueOf(response.body().getOData().getProducts_count());
                            getCartCount();

                            noItemCheck(response.body().getOData());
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
            public void onFailure(Call<ProductModel> call, Throwable t) {
                stopAnim();
                Log.e("imagePath", "" + t.toString());
                showDialog(getActivity(), getResources().getString(R.string.error_message), 2);
            }
        });
    }

    /**
     * Appends but never clears, so callers must empty productList first, as init, onResume and the
     * "category" action do. Otherwise rows repeat. Zero products shows empty_lay and hides the
     * grid. Example: 6 products arriving after a clear leave 6 rows.
     */
    private void noItemCheck(ProductModel.ODataBean datas) {
        if (datas.getProducts().size() == 0) {
            empty_lay.setVisibility(View.VISIBLE);
            produtcsRecycler.setVisibility(View.GONE);
        } else {
            produtcsRecycler.setVisibility(View.VISIBLE);
            empty_lay.setVisibility(View.GONE);
            productList.addAll(datas.getProducts());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends the product and attribute ids at position, with type set to the action word the
     * adapter reported and the fixed string "INR". On status "1", total_products becomes
     * Constants.Cart_count, getCartCount runs and the server message is shown as a toast.
     */
    private void addToCart(int position, String type) {
        startAnim();

        apiInterface.addToCart(TextValidator.getDeviceId(getActivity()), productList.get(position).getProduct_attrb_id(),
                productList.get(position).getProduct_id(), "0", type, "0", preference.getLanguageId(), preference.getToken(), "INR")
                .enqueue(new Callback<CartModel>() {
                    @Override
                    public void onResponse(Call<CartModel> call, Response<CartModel> response) {
                        try {
                            if (response.code() == 401) {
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
                    public void onFailure(Call<CartModel> call, Throwable t) {
                        stopAnim();
                        Log.e("imagePath", "" + t.toString());
                        showDialog(getActivity(), getResources().getString(R.string.error_message), 2);
                    }
                });

    }

    /**
     * "fav" toggles the favourite for a logged-in user and sends anyone else to LoginActivity.
     * "category" empties the grid and reloads the same cateID. "product" opens
     * ProductDetailsFragment with the row's ids and name. Any other word is a cart action:
     * product_type "2" opens ProductVariationsFragment, and other types pass the word to addToCart
     * as the type.
     */
    @Override
    public void selectedList(String from, int position) {
        if (from.equals("fav")) {
            if (preference.isLogined()) {
                TextValidator.toggleFav(getActivity(), apiInterface, productList.get(position).getProduct_id(),
                        productList.get(position).getProduct_attrb_id(), preference, this);
            } else {
                TextValidator.goToNextPage(getActivity(), LoginActivity.class, false, false, null);
            }
        } else if (from.equals("category")) {
            productList.clear();
            adapter.notifyDataSetChanged();
            getProducts(cateID);
        } else if (from.equals("product")) {
            Fragment fragment = new ProductDetailsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("product_id", productList.get(position).getProduct_id());
            bundle.putString("product_attri_id", productList.get(position).getProduct_attrb_id());
            bundle.putString("title", productList.get(position).getProduct_name());
            fragment.setArguments(bundle);
            getHome().addFragment(fragment);
        } else {
            if (productList.get(position).getProduct_type().equals("2")) {
                Fragment fragment = new ProductVariationsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("product_id", productList.get(position).getProduct_id());
                bundle.putString("product_attri_id", productList.get(position).getProduct_attrb_id());
                fragment.setArguments(bundle);
                getHome().addFragment(fragment);
            } else {
                addToCart(position, from);
            }
        }
    }

    @Override
    public void onResume() {
        // Every resume resets paging to offset 0 and empties the list before the fragment becomes
        // active again. A list that was showing is loaded again.
        Offset = 0;
        lastPage = false;
        isBack = true;
        // Whether rows were showing is read before the clear, so only a populated list triggers a
        // reload. An empty category shown through empty_lay is not requested again.
        boolean shown = !productList.isEmpty();
        productList.clear();
        adapter.notifyDataSetChanged();
        if (shown)
            getProducts(cateID);
        super.onResume();
    }

    /**
     * The ToggleListener callbacks do nothing here, so the grid is not refreshed after a favourite
     * toggle.
     */
    @Override
    public void successFav(String proId) {
    }

    @Override
    public void unSuccessFav(String proId) {
    }
}
