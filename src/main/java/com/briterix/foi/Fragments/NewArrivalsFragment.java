/*
 * Shows the new-arrival products passed in through the "list" argument in a two-column grid, and
 * swaps to an empty layout when that list has no items. The adapter reports taps through
 * selectedList, which routes by the name string: "fav" toggles a favourite or sends the user to
 * login, "product" opens the details screen, "category" clears the list, and any other name is
 * taken as a quantity. A quantity opens the variations screen for type "2" products and otherwise
 * goes straight to addToCart. A successful add stores the server's product total in
 * Constants.Cart_count.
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
import com.briterix.foi.Adapters.NewArrivalListAdapter;
import com.briterix.foi.Adapters.SubCategoryNameAdapter;
import com.briterix.foi.Base.BaseFragment;
import com.briterix.foi.Interfaces.ListSelector;
import com.briterix.foi.Interfaces.ToggleListener;
import com.briterix.foi.Models.CartModel;
import com.briterix.foi.Models.HomeModel;
import com.briterix.foi.Models.ProductModel;
import com.briterix.foi.R;
import com.briterix.foi.Utilities.Constants;
import com.briterix.foi.Utilities.TextValidator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewArrivalsFragment extends BaseFragment implements ListSelector, ToggleListener {
    LinearLayout PaginationLoadingProgress, empty_lay, dataLay;
    RecyclerView produtcsRecycler;
    private NewArrivalListAdapter adapter;
    private RelativeLayout cartCountLay;
    Boolean lastPage = false, toastStatus = false;
    GridLayoutManager mLayoutManager;
    NestedScrollView nestedScrollViewHome;
    int Offset = 0;
    String Limit = "0", cateID = "0", subCateID = "0", promotio = "0", from = "product";
    /**
     * This list is the adapter's backing data; every position reported through selectedList
     * indexes into it.
     */
    private List<HomeModel.ODataBean.NewArrivalsBean> productList = new ArrayList<>();
    private List<ProductModel.ODataBean.SubCategoriesBean> categoriesList = new ArrayList<>();
    Button btn_gotocate;
    private SubCategoryNameAdapter subcategoryAdapter;
    private boolean isBack = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(this, getResources().getString(R.string.new_arrivals));
        init(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.arrival_layout, container, false);
    }

    void init(View view) {
        btn_gotocate = view.findViewById(R.id.btn_gotocate);
        dataLay = view.findViewById(R.id.dataLay);
        empty_lay = view.findViewById(R.id.empty_lay);
        produtcsRecycler = view.findViewById(R.id.produtcsRecycler);
        nestedScrollViewHome = view.findViewById(R.id.nested_scroll_view);
        // A fresh list is created before the adapter, so the adapter and this fragment share the
        // instance that addAll fills below.
        productList = new ArrayList<>();
        productList.clear();
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        produtcsRecycler.setLayoutManager(manager);
        adapter = new NewArrivalListAdapter(getActivity(), productList, NewArrivalsFragment.this);
        produtcsRecycler.setAdapter(adapter);
        // This requires arguments containing a serializable list of NewArrivalsBean under "list";
        // the cast is unchecked.
        productList.addAll((List<HomeModel.ODataBean.NewArrivalsBean>) getArguments().getSerializable("list"));
        Log.e("listtt", productList.toString());
        // The items are added after setAdapter, so noItemCheck's notifyDataSetChanged is what
        // makes them appear.
        noItemCheck(productList);
    }


    private void getProducts(String catId) {
        startAnim();
        apiInterface.brandList(preference.getToken(), preference.getLanguageId(), catId, TextValidator.getDeviceId(getActivity()), Offset + "", Limit).enqueue(new Callback<ProductModel>() {
            @Override
            public void onResponse(Call<ProductModel> call, Response<ProductModel> response) {
                try {
                    if (response.code() == 401)
                        TextValidator.showDialogExpire(getActivity(), getResources().getString(R.string.multiple_login), 2, preference);
                    else if (response.body().getStatus().equals("1")) {
                        stopAnim();
                        Constants.Cart_count = Integer.valueOf(response.body().getOData().getProducts_count());
                        getCartCount();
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
            public void onFailure(Call<ProductModel> call, Throwable t) {
                stopAnim();
                Log.e("imagePath", "" + t.toString());
                showDialog(getActivity(), getResources().getString(R.string.error_message), 2);
            }
        });
    }

    /**
     * An empty list shows empty_lay and hides the grid; otherwise it shows the grid and refreshes
     * the adapter.
     */
    private void noItemCheck(List<HomeModel.ODataBean.NewArrivalsBean> productList) {
        if (productList.size() == 0) {
            empty_lay.setVisibility(View.VISIBLE);
            produtcsRecycler.setVisibility(View.GONE);
        } else {
            empty_lay.setVisibility(View.GONE);
            produtcsRecycler.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Adds the product at position with quantity qut, passing its attribute id, product id and
     * "INR" as the currency. A response with status "1" sets the global cart count from the
     * server's total_products, calls getCartCount and shows the server message as a toast.
     */
    private void addToCart(int position, String qut) {
        startAnim();
        apiInterface.addToCart(TextValidator.getDeviceId(getActivity()),
                productList.get(position).getProduct_attrb_id(), productList.get(position).getProduct_id(), "0", qut
                , "0", preference.getLanguageId(), preference.getToken(), "INR").enqueue(new Callback<CartModel>() {
            @Override
            public void onResponse(Call<CartModel> call, Response<CartModel> response) {
                try {
                    if (response.code() == 401)
                        TextValidator.showDialogExpire(getActivity(), getResources().getString(R.string.multiple_login), 2, preference);
                    else if (response.body().getStatus().equals("1")) {
                        stopAnim();
                        // Integer.valueOf throws on a non-numeric total; the catch below then only
                        // stops the animation and logs.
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
            public void onFailure(Call<CartModel> call, Throwable t) {
                stopAnim();
                Log.e("imagePath", "" + t.toString());
                showDialog(getActivity(), getResources().getString(R.string.error_message), 2);
            }
        });
    }

    /**
     * Dispatches adapter events by name. "fav", "category" and "product" are fixed actions, and
     * any other name is treated as a quantity string.
     */
    @Override
    public void selectedList(String name, int position) {
        if (name.equals("fav")) {
            // A logged-in user's toggle reports back to this fragment as the ToggleListener;
            // otherwise LoginActivity is opened instead.
            if (preference.isLogined()) {
                TextValidator.toggleFav(getActivity(), apiInterface, productList.get(position).getProduct_id(), productList.get(position).getProduct_attrb_id(), preference, NewArrivalsFragment.this);
            } else {
                TextValidator.goToNextPage(getActivity(), LoginActivity.class, false, false, null);
            }
        } else if (name.equals("category")) {
            productList.clear();
        } else if (name.equals("product")) {
            // Passes the product id, attribute id and product name so the details screen can
            // identify the product.
            Fragment fragment = new ProductDetailsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("product_id", productList.get(position).getProduct_id());
            bundle.putString("product_attri_id", productList.get(position).getProduct_attrb_id());
            bundle.putString("title", productList.get(position).getProduct_name());
            fragment.setArguments(bundle);
            getHome().addFragment(fragment);
        } else {
            // For example, name "3" at position 5 on a type "1" product becomes addToCart(5, "3"),
            // while a type "2" product opens ProductVariationsFragment with qty "3".
            if (productList.get(position).getProduct_type().equals("2")) {
                Fragment fragment = new ProductVariationsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("qty", name);
                bundle.putString("product_id", productList.get(position).getProduct_id());
                bundle.putString("product_attri_id", productList.get(position).getProduct_attrb_id());
                fragment.setArguments(bundle);
                getHome().addFragment(fragment);
            } else {
                addToCart(position, name);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * No screen update follows a favourite toggle here, in either outcome.
     */
    @Override
    public void successFav(String id) {
    }

    @Override
    public void unSuccessFav(String id) {
    }
}
