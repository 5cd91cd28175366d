/*
 * Lists the products of one category, promotion or express selection in a two-column grid, with a
 * horizontal strip of sub-categories above it. init reads the arguments, derives the promotion and
 * express flags, and starts the first product request. Each successful reply goes to noItemCheck,
 * which appends the products and refreshes the sub-category strip. Taps from both adapters come
 * back through selectedList, which toggles a favourite, reloads for another sub-category, opens
 * details or variations, or adds to the cart. onResume empties the grid and reloads it if it had
 * rows.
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
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.briterix.foi.Utilities.CenterSmoothScroller;
import com.briterix.foi.Utilities.Constants;
import com.briterix.foi.Utilities.TextValidator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductListFragment extends BaseFragment implements ListSelector, ToggleListener {

    Boolean lastPage=false,toastStatus=false ;
    LinearLayout PaginationLoadingProgress,dataLay,empty_lay;
    /**
     * Offset and Limit are sent to the server as strings. Offset is assigned only here and in
     * onResume, both times to 0, so every request asks from the start.
     */
    int Offset = 0;
    /**
     * cateID, subCateID and promotio are the three filters that every getProducts call sends.
     * express_type is derived from express and passed on to the details screen.
     */
    String Limit = "0",cateID="0",subCateID="0", promotio="0",from="product",express="0",express_type="0";
    /**
     * The product adapter is built over the list assigned in init. Later loads fill that list with
     * addAll and clear instead of replacing it.
     */
    private List<ProductModel.ODataBean.ProductsBean> productList = new ArrayList<>();
    /**
     * Shared with the sub-category adapter, and refilled in place.
     */
    private List<ProductModel.ODataBean.SubCategoriesBean> categoriesList = new ArrayList<>();
    RecyclerView categoryRecycler,produtcsRecycler;
    private ProductListAdapter adapter;
    private SubCategoryNameAdapter subcategoryAdapter;
    private LinearLayoutManager layoutManager;
    RelativeLayout subcateLay;
    private RelativeLayout cartCountLay;
    /**
     * Becomes true on the first onResume. It is passed to the sub-category adapter whenever init
     * runs again for the same instance, for example when the view is rebuilt on return from the
     * back stack.
     */
    private boolean isBack = false;
    TextView cart_count,title_name;
    ImageView back,search,cart;
    NestedScrollView nestedScrollViewHome;
    Button btn_gotocate;
    GridLayoutManager mLayoutManager;
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments must carry title, id and express, because init reads them without checks.
        setTitle(this, getArguments().getString("title"));
        init(view);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.product_list_layout, container, false);
    }

    void init(View view)
    {
        getCartCount();
        btn_gotocate=view.findViewById(R.id.btn_gotocate);
        back=view.findViewById(R.id.back);
        search=view.findViewById(R.id.search);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getHome().addFragment(new SearchFragment());
            }
        });
        cart=view.findViewById(R.id.cart);
        dataLay=view.findViewById(R.id.dataLay);
        empty_lay=view.findViewById(R.id.empty_lay);
        subcateLay=view.findViewById(R.id.subcateLay);
        categoryRecycler=view.findViewById(R.id.categoryRecycler);
        produtcsRecycler=view.findViewById(R.id.produtcsRecycler);
        nestedScrollViewHome = view.findViewById(R.id.nested_scroll_view);
        cateID=getArguments().getString("id");
        express=getArguments().getString("express");
        // Stays 0 unless the arguments carry sub_id. That value preselects a sub-category and is
        // also handed to the sub-category adapter.
        subCateID="0";
        setTitle(ProductListFragment.this,  getArguments().getString("title"));
if(getArguments().containsKey("sub_id"))
{
    subCateID= getArguments().getString("sub_id");
}
if(getArguments().containsKey("from"))
{
    from= getArguments().getString("from");
}
// A category id of 0 switches requests to promotion products. promotio is never set back to 0 for
// this instance.
if(cateID.equals("0"))
{
    promotio="1";
}
// express_type mirrors express as 1 or 0, and any value other than 1 counts as 0.
if(express .equals("1"))
{
    express_type="1";
}
else
{
    express_type="0";
}


        // A new list is made before the adapter is built, so from here on the adapter and this
        // field share it.
        productList = new ArrayList<>();
        productList.clear();
         mLayoutManager = new GridLayoutManager(getActivity(), 2);
        produtcsRecycler.setLayoutManager(mLayoutManager);

        adapter = new ProductListAdapter(getActivity(), productList,this);
        produtcsRecycler.setAdapter(adapter);

        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        categoryRecycler.setLayoutManager(layoutManager);

        // subCateID is a String passed by value, so a later change to the field in selectedList
        // does not reach the adapter through this constructor.
        subcategoryAdapter = new SubCategoryNameAdapter(getContext(), categoriesList,this,isBack,subCateID);
        categoryRecycler.setAdapter(subcategoryAdapter);
        Log.e("StoreId","::"+preference.getStoreId());
        getProducts(cateID, subCateID,promotio);
    }

    /**
     * Favourite results need no change to this screen. The toggle only needs this fragment as its
     * listener.
     */
    @Override
    public void successFav(String id) {

    }

    @Override
    public void unSuccessFav(String id) {

    }

    /**
     * Sends the store, language, filters, device id and paging values. A status 1 reply updates
     * the cart count and goes to noItemCheck, and any other body's message is shown in a dialog.
     */
    private void getProducts(String cateId, String subCateId,String promo) {
        startAnim();
        apiInterface.productList(preference.getToken(), preference.getStoreId(), preference.getLanguageId(), cateId, subCateId,express,promo,
                TextValidator.getDeviceId(getActivity()), Offset + "", Limit).
                enqueue(new Callback<ProductModel>() {
                    @Override
                    public void onResponse(Call<ProductModel> call, Response<ProductModel> response) {
                        // A null body on a non-401 reply throws inside this block. The catch only
                        // stops the loader and logs it, so no dialog appears.
                        try {
                            if(response.code()==401)
                            {

                                TextValidator.showDialogExpire(getActivity(),
                                        getResources().
                                                getString(R.string.multiple_login),
                                        2, preference);

                            }
                           else if (response.body().getStatus().equals("1")) {
                                stopAnim();
                                getCartCount();
                                noItemCheck(response.body().getOData());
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
                        if (!isAdded()) return;
                        Log.e("imagePath", "" + t.toString());
                        showDialog(getActivity(),getResources().getString(R.string.error_message),2);
                    }
                });
    }
    /**
     * Products are appended, never replaced, so callers clear productList first. An empty product
     * array shows empty_lay and leaves productList unchanged.
     */
    private void noItemCheck(ProductModel.ODataBean  bean) {
        if (bean.getProducts().size() == 0) {
            empty_lay.setVisibility(View.VISIBLE);
            produtcsRecycler.setVisibility(View.GONE);


        } else {
            produtcsRecycler.setVisibility(View.VISIBLE);
            empty_lay.setVisibility(View.GONE);


            productList.addAll(bean.getProducts());
            adapter.notifyDataSetChanged();


        }

        // When the screen was opened from search or Offers, the strip is emptied and hidden.
        // Otherwise an empty sub-category array only hides the strip and keeps its previous
        // entries.
        if(from.equals("search")||from.equals("Offers"))
        {
            categoriesList.clear();
            subcateLay.setVisibility(View.GONE);
        }
        else
            {
                if(bean.getSub_categories().size()==0)
                {
                    subcateLay.setVisibility(View.GONE);
                }
                else
                {
                    categoriesList.clear();
                    subcateLay.setVisibility(View.VISIBLE);
                    categoriesList.addAll(bean.getSub_categories());
                    subcategoryAdapter.notifyDataSetChanged();
                }
            }

    }
    /**
     * The type string from the adapter is sent as the fifth argument, and the currency is fixed to
     * INR. On success the server's total product count becomes the global cart count.
     */
    private void addToCart(int position, String status) {

        startAnim();


        apiInterface.addToCart(TextValidator.getDeviceId(getActivity()), productList.get(position).getProduct_attrb_id(),
                productList.get(position).getProduct_id(), "0", status, "0",
                preference.getLanguageId(), preference.getToken(), "INR").enqueue(new Callback<CartModel>() {
            @Override
            public void onResponse(Call<CartModel> call, Response<CartModel> response) {
                try {
                    if(response.code()==401)
                    {

                        TextValidator.showDialogExpire(getActivity(),
                                getResources().
                                        getString(R.string.multiple_login),
                                2, preference);

                    }
                  else  if (response.body().getStatus().equals("1")) {
                        stopAnim();
                        // Integer.valueOf throws on a non-numeric total. That lands in the catch
                        // block, so the toast is skipped.
                        Constants.Cart_count = Integer.valueOf(response.body().getOData().getTotal_products());
                        getCartCount();
                        showToast(response.body().getMessage(),1);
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
                showDialog(getActivity(),getResources().getString(R.string.error_message),2);
            }
        });
    }
    /**
     * Routes each tap by type: fav, category and product are fixed names. Any other value is a
     * quantity or cart status for the product at position. Products of type 2 open the variations
     * screen with that value as qty, and all other products go straight to addToCart.
     */
    @Override
    public void selectedList(String type, int position) {
        if (type.equals("fav")) {

            // A favourite needs a login, so a guest is sent to the login screen instead.
            if (preference.isLogined()) {
                TextValidator.toggleFav(getActivity(), apiInterface, productList.get(position).getProduct_id(),
                        productList.get(position).getProduct_attrb_id(), preference, this);
            } else {

                TextValidator.goToNextPage(getActivity(), LoginActivity.class, false, false, null);
            }

        } else  if (type.equals("category")) {
            // The list is cleared before the request because noItemCheck appends, so rows of the
            // previous sub-category would otherwise mix with the new ones.
            productList.clear();
            adapter.notifyDataSetChanged();
            subCateID=categoriesList.get(position).getSub_category_id();
            // The smooth scroller moves the strip to the tapped sub-category's position.
            RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(categoryRecycler.getContext());
            smoothScroller.setTargetPosition(position);
            layoutManager.startSmoothScroll(smoothScroller);
            getProducts(cateID, subCateID,promotio);

        }
        else  if (type.equals("product")) {

           Fragment fragment = new ProductDetailsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("product_id",productList.get(position).getProduct_id());
            bundle.putString("product_attri_id",productList.get(position).getProduct_attrb_id());
            bundle.putString("title",productList.get(position).getProduct_name());
            // Tells the details screen whether this list was opened as an express selection.
            bundle.putString("is_express",express_type);
            fragment.setArguments(bundle);
            getHome().addFragment(fragment);

        }
        else if(productList.get(position).getProduct_type().equals("2"))
        {
            Fragment fragment = new ProductVariationsFragment();
            Bundle bundle=new Bundle();
            bundle.putString("qty",type);
            bundle.putString("product_id",productList.get(position).getProduct_id());
            bundle.putString("product_attri_id",productList.get(position).getProduct_attrb_id());
            fragment.setArguments(bundle);
            getHome().addFragment(fragment);

        }



        else {
            addToCart(position, type);
        }


    }

    @Override
    public void onResume() {
        // Paging state and the product list start fresh whenever the fragment resumes, and a list
        // that was showing is loaded again. isBack is set so a later init of this instance sees it
        // as a return.
        Offset = 0;
        lastPage=false;
        isBack=true;

        // On the first resume the list is still empty while init's request is in flight, so no
        // second request is sent.
        boolean shown = !productList.isEmpty();
        productList.clear();
        adapter.notifyDataSetChanged();
        if (shown)
            getProducts(cateID, subCateID,promotio);
        super.onResume();
    }
}
