/*
 * Builds the shop's home screen. It shows horizontal lists of categories, previous orders, new
 * arrivals, express products and offers, plus two image sliders, and every one of them is filled
 * from a single home-data request. init binds the views and creates each adapter over a list
 * field, then calls getHomeData, which clears and refills those same list objects and notifies the
 * adapters. Item taps come back through ListSelector with a string: "fav" toggles a favourite or
 * sends the user to login, "product" opens details, and any other value is read as a quantity.
 * Slider taps carry their index and source in a Bundle, and onSliderClick uses them to choose the
 * screen to open.
 */
package com.briterix.foi.Fragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.briterix.foi.Activity.LoginActivity;
import com.briterix.foi.Activity.MainActivity;
import com.briterix.foi.Adapters.BrandsAdapter;
import com.briterix.foi.Adapters.CategoryAdapter;
import com.briterix.foi.Adapters.ExpressProductsAdapter;
import com.briterix.foi.Adapters.OfferProductAdapter;
import com.briterix.foi.Adapters.PreviuosOrderAdapter;
import com.briterix.foi.Adapters.ProductAdapter;
import com.briterix.foi.Base.BaseFragment;
import com.briterix.foi.Interfaces.ListSelector;
import com.briterix.foi.Interfaces.ToggleListener;
import com.briterix.foi.Models.CartCountModel;
import com.briterix.foi.Models.CartModel;
import com.briterix.foi.Models.HomeModel;
import com.briterix.foi.R;
import com.briterix.foi.Utilities.Constants;
import com.briterix.foi.Utilities.TextValidator;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.glide.slider.library.SliderLayout;
import com.glide.slider.library.animations.DescriptionAnimation;
import com.glide.slider.library.indicators.PagerIndicator;
import com.glide.slider.library.slidertypes.BaseSliderView;
import com.glide.slider.library.slidertypes.DefaultSliderView;
import com.glide.slider.library.tricks.ViewPagerEx;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click target for every slide, the page-change listener for both sliders, and the
 * ToggleListener handed to TextValidator.toggleFav, so favourite results come back to successFav
 * and unSuccessFav.
 */
public class HomeFragment extends BaseFragment implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener, ToggleListener {
    private SliderLayout mSlider;
    private View mView;
    private ImageView im_menu, banner1, banner2;
    private SliderLayout bannerslider;
    /**
     * Section containers and "see all" rows; previous_lay and express_Lay are shown or hidden
     * depending on login state and on the data returned.
     */
    LinearLayout category_see_all, new_arrival_see_all, brands_see_all, offers_see_all, express_Lay, previous_lay, expressSeeAll, whatsappNumber;
    RecyclerView categories, top_brand_recycler, offers_recycler, arrival_recycler, previous_recycler, expressProductsList;
    CategoryAdapter adapter;
    BrandsAdapter brandsAdapter;
    OfferProductAdapter offerProductAdapter;
    ProductAdapter productAdapter;
    ExpressProductsAdapter expressProductsAdapter;
    PreviuosOrderAdapter previuosOrderAdapter;
    PagerIndicator pagerIndicator;
    /**
     * Rebuilt by setCartCount and setCartCount_Two with fixed sizes; every entry starts with a
     * count of 1.
     */
    List<CartCountModel> cart_count = new ArrayList<>();
    List<CartCountModel> cart_count_two = new ArrayList<>();
    /**
     * Set once per init and sent with the home request, so a refresh started later still sends the
     * time at which the view was created.
     */
    String currentTime;

    /**
     * Runs after onCreateView returns the inflated layout, so init can find every child view;
     * because it runs on each view creation, the adapters and the request are redone whenever the
     * view is rebuilt.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(this, "");
        init(view);
    }

    /**
     * Inflates with attachToRoot false because the fragment manager adds the returned view to the
     * container itself.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_layout, container, false);
    }

    /**
     * Binds every view, creates all adapters over the list fields, and wires the click handlers;
     * the home request is sent last so that its callback finds the adapters already created.
     */
    private void init(View view) {
        mView = view;
        mSlider = view.findViewById(R.id.slider);
        bannerslider = view.findViewById(R.id.bannerslider);
        im_menu = view.findViewById(R.id.menu);
        category_see_all = view.findViewById(R.id.category_see_all);
        new_arrival_see_all = view.findViewById(R.id.new_arrival_see_all);
        brands_see_all = view.findViewById(R.id.brands_see_all);
        offers_see_all = view.findViewById(R.id.offers_see_all);
        categories = view.findViewById(R.id.categories);
        banner1 = view.findViewById(R.id.banner1);
        banner2 = view.findViewById(R.id.banner2);
        previous_recycler = view.findViewById(R.id.previous_recycler);
        previous_lay = view.findViewById(R.id.previous_lay);
        express_Lay = view.findViewById(R.id.express_Lay);
        expressProductsList = view.findViewById(R.id.expressProductsList);
        expressSeeAll = view.findViewById(R.id.expressSeeAll);
        whatsappNumber = view.findViewById(R.id.whatsappNumber);


        // Uses the 24-hour pattern in the device locale, so 2:05 pm becomes "14:05".
        SimpleDateFormat formatterDate = new SimpleDateFormat("HH:mm", Locale.getDefault());
        currentTime = formatterDate.format(new Date());

        Log.e("Current Time","::" +currentTime);
        Log.e("StoreId","::" +preference.getStoreId());

        // Every list on this screen scrolls horizontally, and no list reverses its layout.
        categories.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // A category whose sub_exist is "0" has no subcategories and opens its product list under
        // the key "id"; any other value opens SubCategoriesFragment, which reads the key "cat_id"
        // instead.
        adapter = new CategoryAdapter(getContext(), categoryList, new ListSelector() {
            @Override
            public void selectedList(String data, int pos) {
                if (categoryList.get(pos).getSub_exist().equals("0")) {
                    Fragment fragment = new ProductListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("id", categoryList.get(pos).getCategory_id());
                    bundle.putString("express", "0");
                    bundle.putString("title", categoryList.get(pos).getCategory_name());
                    fragment.setArguments(bundle);
                    getHome().addFragment(fragment);
                } else {
                    Fragment fragment = new SubCategoriesFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("cat_id", categoryList.get(pos).getCategory_id());
                    bundle.putString("title", categoryList.get(pos).getCategory_name());
                    bundle.putString("express", "0");
                    fragment.setArguments(bundle);
                    getHome().addFragment(fragment);
                }
            }
        });
        categories.setAdapter(adapter);

        // Opens the full category screen with no arguments.
        category_see_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment category = new CategoriesFragment();
                getHome().addFragment(category);
            }
        });

        // Hands over the arrivals as they stand at tap time; the field is an ArrayList, so the
        // Serializable cast succeeds.
        new_arrival_see_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment = new NewArrivalsFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", (Serializable) arrivalList);
                fragment.setArguments(bundle);
                getHome().addFragment(fragment);
            }
        });

        brands_see_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Brand id "0" lists the products of every brand.
                Fragment fragment = new BrandFragment();
                Bundle bundle = new Bundle();
                bundle.putString("id", "0");
                bundle.putString("title", "Brands");
                fragment.setArguments(bundle);
                getHome().addFragment(fragment);
            }
        });

        // Checks that the package is installed before opening the chat link; otherwise it shows a
        // toast and opens the store listing for that package through the market scheme.
        whatsappNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (whatsappInstalledOrNot("com.whatsapp")) {

                    // Builds the send link from the fixed phone digits, with the app name as the
                    // prefilled message.
                    Uri uri = Uri.parse("https://api.whatsapp.com/send?phone=" + whatsappNumberString + "&text=" + getResources().getString(R.string.app_name));

                    Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(sendIntent);
                } else {
                    Toast.makeText(getActivity(), "WhatsApp not Installed",
                            Toast.LENGTH_SHORT).show();
                    Uri uri = Uri.parse("market://details?id=com.whatsapp");

                    Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(sendIntent);
                }
            }
        });

        banner1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Passes "Offers" as both the title and the "from" marker that the offer list receives.
        offers_see_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment = new OfferListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("title", "Offers");
                bundle.putString("from", "Offers");
                fragment.setArguments(bundle);
                getHome().addFragment(fragment);
            }
        });

        // Login is checked only once, when the view is built; for a logged-out user the
        // previous-orders adapter is never created, which is why getHomeData checks it for null
        // before notifying it.
        if (preference.isLogined()) {
            previous_lay.setVisibility(View.VISIBLE);

            previous_recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            // Follows the same tap protocol as the other product lists: "fav", "product", or a
            // quantity string for the cart.
            previuosOrderAdapter = new PreviuosOrderAdapter(getContext(), previousList, new ListSelector() {
                @Override
                public void selectedList(String data, int pos) {
                    if (data.equals("fav")) {
                        // Checks login again on each tap, because the state can change after the
                        // section was built.
                        if (preference.isLogined()) {
                            TextValidator.toggleFav(getActivity(), apiInterface, previousList.get(pos).getProduct_id(), previousList.get(pos).getProduct_attrb_id(), preference, HomeFragment.this);
                        } else {
                            TextValidator.goToNextPage(getActivity(), LoginActivity.class, false, false, null);
                        }
                    } else if (data.equals("product")) {
                        Fragment fragment = new ProductDetailsFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("product_id", previousList.get(pos).getProduct_id());
                        bundle.putString("product_attri_id", previousList.get(pos).getProduct_attrb_id());
                        bundle.putString("title", previousList.get(pos).getProduct_name());
                        fragment.setArguments(bundle);
                        getHome().addFragment(fragment);
                    } else {
                        // Product type "2" has variations, so the quantity is passed on to the
                        // variations screen rather than added to the cart directly; every other
                        // type goes straight to addToCart with the quantity.
                        if (previousList.get(pos).getProduct_type().equals("2")) {
                            Fragment fragment = new ProductVariationsFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("qty", data);
                            bundle.putString("product_id", previousList.get(pos).getProduct_id());
                            bundle.putString("product_attri_id", previousList.get(pos).getProduct_attrb_id());
                            fragment.setArguments(bundle);
                            getHome().addFragment(fragment);
                        } else {
                            addToCart(pos, data, previousList.get(pos).getProduct_attrb_id(), previousList.get(pos).getProduct_id());
                        }

                    }
                }
            });
            previous_recycler.setAdapter(previuosOrderAdapter);
        } else {
            previous_lay.setVisibility(View.GONE);
        }

        arrival_recycler = view.findViewById(R.id.arrival_recycler);
        arrival_recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Handles arrival taps with the same rules as previous orders, using the arrival entry at
        // the tapped position.
        productAdapter = new ProductAdapter(getContext(), arrivalList, new ListSelector() {
            @Override
            public void selectedList(String data, int pos) {
                if (data.equals("fav")) {
                    if (preference.isLogined()) {
                        TextValidator.toggleFav(getActivity(), apiInterface, arrivalList.get(pos).getProduct_id(), arrivalList.get(pos).getProduct_attrb_id(), preference, HomeFragment.this);
                    } else {
                        TextValidator.goToNextPage(getActivity(), LoginActivity.class, false, false, null);
                    }
                } else if (data.equals("product")) {
                    Fragment fragment = new ProductDetailsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("product_id", arrivalList.get(pos).getProduct_id());
                    bundle.putString("product_attri_id", arrivalList.get(pos).getProduct_attrb_id());
                    bundle.putString("title", arrivalList.get(pos).getProduct_name());
                    fragment.setArguments(bundle);
                    getHome().addFragment(fragment);
                } else {
                    if (arrivalList.get(pos).getProduct_type().equals("2")) {
                        Fragment fragment = new ProductVariationsFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("qty", data);
                        bundle.putString("product_id", arrivalList.get(pos).getProduct_id());
                        bundle.putString("product_attri_id", arrivalList.get(pos).getProduct_attrb_id());
                        fragment.setArguments(bundle);
                        getHome().addFragment(fragment);
                    } else {
                        addToCart(pos, data, arrivalList.get(pos).getProduct_attrb_id(), arrivalList.get(pos).getProduct_id());
                    }
                }
            }
        });
        arrival_recycler.setAdapter(productAdapter);



        expressProductsList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Handles express taps like the other lists, except that the details screen also receives
        // is_express "1".
        expressProductsAdapter = new ExpressProductsAdapter(getContext(), expressList, new ListSelector() {
            @Override
            public void selectedList(String data, int pos) {
                if (data.equals("fav")) {
                    if (preference.isLogined()) {
                        TextValidator.toggleFav(getActivity(), apiInterface, expressList.get(pos).getProduct_id(), expressList.get(pos).getProduct_attrb_id(), preference, HomeFragment.this);
                    } else {
                        TextValidator.goToNextPage(getActivity(), LoginActivity.class, false, false, null);
                    }
                } else if (data.equals("product")) {
                    Fragment fragment = new ProductDetailsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("product_id", expressList.get(pos).getProduct_id());
                    bundle.putString("product_attri_id", expressList.get(pos).getProduct_attrb_id());
                    bundle.putString("title", expressList.get(pos).getProduct_name());
                    bundle.putString("is_express", "1");
                    fragment.setArguments(bundle);
                    getHome().addFragment(fragment);
                } else {
                    if (expressList.get(pos).getProduct_type().equals("2")) {
                        Fragment fragment = new ProductVariationsFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("qty", data);
                        bundle.putString("product_id", expressList.get(pos).getProduct_id());
                        bundle.putString("product_attri_id", expressList.get(pos).getProduct_attrb_id());
                        fragment.setArguments(bundle);
                        getHome().addFragment(fragment);
                    } else {
                        addToCart(pos, data, expressList.get(pos).getProduct_attrb_id(), expressList.get(pos).getProduct_id());
                    }
                }
            }
        });
        expressProductsList.setAdapter(expressProductsAdapter);
        // Uses id "0" with express "1" to ask the product list for the express products of every
        // category.
        expressSeeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment = new ProductListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("id", "0");
                bundle.putString("express", "1");
                bundle.putString("title", "Express Products");
                fragment.setArguments(bundle);
                getHome().addFragment(fragment);
            }
        });


        offers_recycler = view.findViewById(R.id.offers_recycler);
        offers_recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Handles offer taps with the same fav, product and quantity rules as the other product
        // lists.
        offerProductAdapter = new OfferProductAdapter(getContext(), offersList, new ListSelector() {
            @Override
            public void selectedList(String data, int pos) {
                if (data.equals("fav")) {
                    if (preference.isLogined()) {
                        TextValidator.toggleFav(getActivity(), apiInterface, offersList.get(pos).getProduct_id(), offersList.get(pos).getProduct_attrb_id(), preference, HomeFragment.this);
                    } else {
                        TextValidator.goToNextPage(getActivity(), LoginActivity.class, false, false, null);
                    }
                } else if (data.equals("product")) {
                    Fragment fragment = new ProductDetailsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("product_id", offersList.get(pos).getProduct_id());
                    bundle.putString("product_attri_id", offersList.get(pos).getProduct_attrb_id());
                    bundle.putString("title", offersList.get(pos).getProduct_name());
                    fragment.setArguments(bundle);
                    getHome().addFragment(fragment);
                } else {
                    if (offersList.get(pos).getProduct_type().equals("2")) {
                        Fragment fragment = new ProductVariationsFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("qty", data);
                        bundle.putString("product_id", offersList.get(pos).getProduct_id());
                        bundle.putString("product_attri_id", offersList.get(pos).getProduct_attrb_id());
                        fragment.setArguments(bundle);
                        getHome().addFragment(fragment);
                    } else {
                        addToCart(pos, data, offersList.get(pos).getProduct_attrb_id(), offersList.get(pos).getProduct_id());
                    }

                }
            }
        });
        offers_recycler.setAdapter(offerProductAdapter);


        // Toggles the activity's drawer through its static field; the null check keeps the tap
        // harmless when that field has not been set.
        im_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MainActivity.drawer_layout != null) {
                    if (MainActivity.drawer_layout.isDrawerOpen(GravityCompat.START)) {
                        MainActivity.drawer_layout.closeDrawer(GravityCompat.START);
                    } else {
                        MainActivity.drawer_layout.openDrawer(GravityCompat.START);
                    }
                }
            }
        });


        // Each list gets its own helper because a SnapHelper attaches to one RecyclerView; START
        // gravity aligns the first visible card to the left edge. The offers and previous-order
        // lists have no snapping.
        SnapHelper arrivalSnapHelper = new GravitySnapHelper(Gravity.START);

        SnapHelper expressSnapHelper = new GravitySnapHelper(Gravity.START);
        SnapHelper categorySnapHelper = new GravitySnapHelper(Gravity.START);
        arrivalSnapHelper.attachToRecyclerView(arrival_recycler);
        expressSnapHelper.attachToRecyclerView(expressProductsList);
        categorySnapHelper.attachToRecyclerView(categories);

        // Must run after the adapters are created, since its response handler calls
        // notifyDataSetChanged on them.
        getHomeData();
    }


    /**
     * Posts one cart line made of the device id, the attribute and product ids, the tapped
     * quantity in data, the language, the token and the currency "INR"; the two "0" arguments are
     * passed as they stand. A 401 response shows the session-expired dialog. A status of "1"
     * stores the new total in Constants.Cart_count, refreshes the badge through getCartCount and
     * shows the server message; any other status shows that message in a dialog.
     */
    private void addToCart(int pos, String data, String product_attri_id, String product_id) {
        startAnim();
        Call<CartModel> call = apiInterface.addToCart(TextValidator.getDeviceId(getActivity()), product_attri_id,
                product_id, "0", data, "0", preference.getLanguageId(),
                preference.getToken(), "INR");
        call.enqueue(new Callback<CartModel>() {
            @Override
            public void onResponse(@NonNull Call<CartModel> call, @NonNull Response<CartModel> response) {
                try {
                    if (response.code() == 401) {
                        TextValidator.showDialogExpire(getActivity(), getResources().getString(R.string.multiple_login), 2, preference);
                    } else {
                        if (response.body().getStatus().equals("1")) {
                            stopAnim();
                            // Parses the server's product total, for example "3" becomes 3; a
                            // missing body or a non-numeric value throws, and the catch below
                            // stops the loader.
                            Constants.Cart_count = Integer.valueOf(response.body().getOData().getTotal_products());
                            getCartCount();

                            showToast(response.body().getMessage(), 1);

                        } else {
                            stopAnim();
                            showDialog(getActivity(), response.body().getMessage(), 2);
                            Log.e("imagePath", "" + String.valueOf(response.body()));
                        }
                    }
                } catch (Exception e) {
                    stopAnim();
                    Log.e("imagePath", "" + e.toString());
                }
            }

            @Override
            public void onFailure(@NonNull Call<CartModel> call, @NonNull Throwable t) {
                stopAnim();
                // stopAnim runs before the attached check so the loader ends in every case; the
                // dialog needs getResources, which needs an attached fragment.
                if (!isAdded()) return;
                Log.e("imagePath", "" + t.toString());
                showDialog(getActivity(), getResources().getString(R.string.error_message), 2);
            }
        });
    }


    /**
     * Each of these list objects is handed to an adapter or slider loop once, so reloads clear and
     * refill them in place; assigning new lists would leave the adapters showing the old ones.
     * Field initialisers run at construction, before init uses them.
     */
    private List<HomeModel.ODataBean.SliderBean> sliderList = new ArrayList<>();
    private List<HomeModel.ODataBean.CategoriesBean> categoryList = new ArrayList<>();
    private List<HomeModel.ODataBean.BannerBean> bannerBeanList = new ArrayList<>();
    private List<HomeModel.ODataBean.OffersBean> offersList = new ArrayList<>();
    private List<HomeModel.ODataBean.PreviusOrdersBean> previousList = new ArrayList<>();
    private List<HomeModel.ODataBean.NewArrivalsBean> arrivalList = new ArrayList<>();
    private List<HomeModel.ODataBean.ExpressProductsBean> expressList = new ArrayList<>();
    /**
     * Copied from the first banner on each successful load; they stay empty when the response has
     * no banners.
     */
    String bannercatId = "", bannerTitle = "", bnrproductid = "", bnrprovarid = "", bnrtarget = "", bannersubexsist = "";

    /**
     * Called back by TextValidator.toggleFav; neither callback changes any list, so the hearts
     * shown depend only on the adapter.
     */
    @Override
    public void successFav(String from) {

    }

    @Override
    public void unSuccessFav(String from) {
    }

    /**
     * Sends the language, device id, store id, the saved HH:mm time and the token. A successful
     * response refreshes every section, the cart count and both sliders; a 401 response shows the
     * multiple-login dialog, and a failure shows the generic error dialog.
     */
    private void getHomeData() {
        startAnim();
        Call<HomeModel> call = apiInterface.getHomeData(preference.getLanguageId(), TextValidator.getDeviceId(getActivity()),
                preference.getStoreId(), currentTime, preference.getToken());
        call.enqueue(new Callback<HomeModel>() {
            @Override
            public void onResponse(@NonNull Call<HomeModel> call, @NonNull Response<HomeModel> response) {
                // The response can arrive after the user has left the screen, so the handler stops
                // before touching resources or views of a detached fragment.
                stopAnim();
                if (!isAdded()) return;
                if (response.code() == 401) {
                    TextValidator.showDialogExpire(getActivity(), getResources().getString(R.string.found_multiple_login), 2, preference);
                } else {
                    try {

                        if (response.body().getStatus().equals("1")) {

                            // All seven lists are cleared before any are refilled, so a reload
                            // never duplicates entries.
                            sliderList.clear();
                            categoryList.clear();
                            arrivalList.clear();
                            previousList.clear();
                            expressList.clear();
                            offersList.clear();
                            bannerBeanList.clear();

                            // These four lists back RecyclerView adapters and are notified
                            // together right after they are filled.
                            categoryList.addAll(response.body().getOData().getCategories());
                            arrivalList.addAll(response.body().getOData().getNew_arrivals());
                            expressList.addAll(response.body().getOData().getExpress_products());
                            offersList.addAll(response.body().getOData().getOffers());


                            adapter.notifyDataSetChanged();
                            expressProductsAdapter.notifyDataSetChanged();
                            productAdapter.notifyDataSetChanged();
                            offerProductAdapter.notifyDataSetChanged();

                            // Hides both the header row and the list when a store returns zero
                            // express products, and shows them again on a later load that returns
                            // some.
                            if(expressList.size() == 0)
                            {
                                express_Lay.setVisibility(View.GONE);
                                expressProductsList.setVisibility(View.GONE);
                            }
                            else
                            {
                                express_Lay.setVisibility(View.VISIBLE);
                                expressProductsList.setVisibility(View.VISIBLE);
                            }

                            // The slider and banner lists have no adapters; they only feed the
                            // slide-building loops below.
                            sliderList.addAll(response.body().getOData().getSlider());
                            bannerBeanList.addAll(response.body().getOData().getBanner());

                            Log.e("Slider List","::" +sliderList.size());

                            // Reads the first banner only; banner1 is hidden in both branches.
                            if(response.body().getOData().getBanner().size()>0){
                                bnrtarget=response.body().getOData().getBanner().get(0).getTarget();
                                bannercatId=response.body().getOData().getBanner().get(0).getCategory_id();
                                bannerTitle=response.body().getOData().getBanner().get(0).getBanner_name();
                                bnrproductid=response.body().getOData().getBanner().get(0).getProduct_id();
                                bnrprovarid=response.body().getOData().getBanner().get(0).getProduct_attrb_id();
                                bannersubexsist=response.body().getOData().getBanner().get(0).getSub_exist();
                                banner1.setVisibility(View.GONE);
                                Glide.with(getActivity()).load(response.body().getOData().getBanner().get(0).getSlider_image()).into(banner1);
                            }else {
                                banner1.setVisibility(View.GONE);
                            }

                            // The home response reports its cart total through getTotalProducts,
                            // while the add-to-cart response uses getTotal_products.
                            Constants.Cart_count = Integer.valueOf(response.body().getOData().getTotalProducts());
                            getCartCount();


                            // Drops the slides from an earlier load before adding new ones.
                            mSlider.removeAllSliders();
                            RequestOptions options = new RequestOptions();
                            options.centerCrop();
                            for (int i = 0; i < sliderList.size(); i++) {
                                DefaultSliderView textSliderView = new DefaultSliderView(getActivity());

                                textSliderView.image(sliderList.get(i).getSlider_image()).setRequestOption(options)

                                        .setOnSliderClickListener(HomeFragment.this);
                                // The slide's index is stored as a string and is parsed back in
                                // onSliderClick to look up sliderList, so it stays valid only
                                // until the next reload refills that list.
                                Bundle bundle = new Bundle();
                                bundle.putString("position", i + "");
                                bundle.putString("from", "slider");
                                bundle.putString("product_id", sliderList.get(i).getProduct_id());
                                bundle.putString("product_attribute_id", sliderList.get(i).getProduct_attrb_id());
                                textSliderView.bundle(bundle);
                                mSlider.addSlider(textSliderView);

                            }

                            // Both sliders use the Stack transformer with a duration value of
                            // 4000, and only the main slider gets the custom page indicator.
                            mSlider.setPresetTransformer(SliderLayout.Transformer.Stack);

                            mSlider.setDuration(4000);
                            mSlider.setCustomIndicator(mView.findViewById(R.id.custom_indicator));
                            mSlider.addOnPageChangeListener(HomeFragment.this);


                            bannerslider.removeAllSliders();
                            RequestOptions bannerOptions = new RequestOptions();
                            bannerOptions.centerCrop();
                            for (int i = 0; i < bannerBeanList.size(); i++) {
                                DefaultSliderView textSliderView = new DefaultSliderView(getActivity());

                                textSliderView.image(bannerBeanList.get(i).getSlider_image()).setRequestOption(bannerOptions)

                                        .setOnSliderClickListener(HomeFragment.this);

                                // Banner slides are marked "banner"; onSliderClick treats any
                                // source other than "slider" as a banner.
                                Bundle bundle = new Bundle();
                                bundle.putString("position", i + "");
                                bundle.putString("from", "banner");
                                bundle.putString("product_id", bannerBeanList.get(i).getProduct_id());
                                bundle.putString("product_attribute_id", bannerBeanList.get(i).getProduct_attrb_id());
                                textSliderView.bundle(bundle);
                                bannerslider.addSlider(textSliderView);

                            }

                            bannerslider.setPresetTransformer(SliderLayout.Transformer.Stack);
                            bannerslider.setDuration(4000);
                            bannerslider.addOnPageChangeListener(HomeFragment.this);

                            // Previous orders are filled last; the adapter is null when the user
                            // was logged out at init, and the list is then filled but never shown.
                            previousList.addAll(response.body().getOData().getPrev_orders());
                            if (previuosOrderAdapter != null) previuosOrderAdapter.notifyDataSetChanged();

                        } else {
                            showDialog(getActivity(), response.body().getMessage(), 2);
                            Log.e("imagePath", "" + String.valueOf(response.body()));
                        }
                    } catch (Exception e) {
                        stopAnim();
                        Log.e("Catch", "" + e.toString());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<HomeModel> call, @NonNull Throwable t) {
                // The loader stops before the attached check, as in addToCart.
                stopAnim();
                if (!isAdded()) return;
                Log.e("Response", "Home::" + t.toString());
                showDialog(getActivity(), getResources().getString(R.string.error_message), 2);
            }
        });
    }


    /**
     * Clearing first keeps the list at exactly eight entries, each with a count of 1, however
     * often this runs; the offers adapter is then redrawn.
     */
    void setCartCount() {
        cart_count.clear();
        for (int i = 0; i < 8; i++) {
            CartCountModel model = new CartCountModel();
            model.setCount(1);
            cart_count.add(model);
        }
        offerProductAdapter.notifyDataSetChanged();
    }

    /**
     * Works like setCartCount but with ten entries, and it redraws the arrivals adapter.
     */
    void setCartCount_Two() {
        cart_count_two.clear();
        for (int i = 0; i < 10; i++) {
            CartCountModel model = new CartCountModel();
            model.setCount(1);
            cart_count_two.add(model);
        }
        productAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the main slider from three bundled drawables, each captioned with its map key, which
     * is also stored in the slide's bundle under "extra". HashMap order is not insertion order, so
     * the slide order is unspecified. No click listener is set on these slides.
     */
    private void setValue(View view) {

        HashMap<String, Integer> file_maps = new HashMap<String, Integer>();
        file_maps.put("Hannibal", R.drawable.banner);
        file_maps.put("Big Bang Theory", R.drawable.banner_1);
        file_maps.put("House of Cards", R.drawable.banner_2);
        RequestOptions options = new RequestOptions();
        options.centerCrop();
        for (String name : file_maps.keySet()) {
            DefaultSliderView textSliderView = new DefaultSliderView(getActivity());
            textSliderView
                    .description(name)
                    .image(file_maps.get(name))
                    .setRequestOption(options);

            //add your extra information
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle()
                    .putString("extra", name);

            mSlider.addSlider(textSliderView);
        }
        mSlider.setPresetTransformer(SliderLayout.Transformer.Stack);
        mSlider.setCustomIndicator(view.findViewById(R.id.custom_indicator));
        mSlider.setCustomAnimation(new DescriptionAnimation());
        mSlider.setDuration(4000);
    }

    /**
     * The digits placed after phone= in the send link.
     */
    private String whatsappNumberString = "910000000000";


    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, so the flag
     * becomes true only when the lookup succeeds; getActivity must be non-null, which holds while
     * the fragment is attached.
     */
    public boolean whatsappInstalledOrNot(String packageName) {
        PackageManager pm = getActivity().getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * These page-change callbacks exist only to satisfy the listener interface; scroll and page
     * events are ignored.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * A slide's target must be "1" or "2", otherwise the tap does nothing. If both the attribute
     * id and the product id differ from "0", the product details open. Otherwise a non-"0"
     * category opens its product list when sub_exist is "0", and its subcategories for any other
     * value. For example, target "2" with product id "0", category "7" and sub_exist "1" opens
     * SubCategoriesFragment with cat_id "7"; if the category is also "0", nothing opens.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {
        Bundle slideBundle = slider.getBundle();
        String position = slideBundle.getString("position");

        // The "from" value chooses which list the stored index refers to, since both sliders share
        // this listener.
        if (slideBundle.getString("from").equals("slider")) {

            if(sliderList.get(Integer.parseInt(position)).getTarget().equals("1") ||sliderList.get(Integer.parseInt(position)).getTarget().equals("2")){
                if (!sliderList.get(Integer.parseInt(position)).getProduct_attrb_id().equals("0") && !sliderList.get(Integer.parseInt(position)).getProduct_id().equals("0")) {

                        Fragment fragment = new ProductDetailsFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("product_id", sliderList.get(Integer.parseInt(position)).getProduct_id());
                        bundle.putString("product_attri_id", sliderList.get(Integer.parseInt(position)).getProduct_attrb_id());
                        bundle.putString("title", sliderList.get(Integer.parseInt(position)).getSlider_name());
                        fragment.setArguments(bundle);
                        getHome().addFragment(fragment);

                } else {
                    // A slide that points at neither a product nor a category does nothing.
                    if (!sliderList.get(Integer.parseInt(position)).getCategory_id().equals("0")   ) {

                        if( sliderList.get(Integer.parseInt(position)).getSub_exist().equals("0") ){
                            Fragment fragment = new ProductListFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("id", sliderList.get(Integer.parseInt(position)).getCategory_id());
                            bundle.putString("title", sliderList.get(Integer.parseInt(position)).getSlider_name());
                            bundle.putString("express", "0");
                            fragment.setArguments(bundle);
                            getHome().addFragment(fragment);
                        }else{
                            Fragment fragment = new SubCategoriesFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("cat_id", sliderList.get(Integer.parseInt(position)).getCategory_id());
                            bundle.putString("title", sliderList.get(Integer.parseInt(position)).getSlider_name());
                            bundle.putString("express", "0");
                            fragment.setArguments(bundle);
                            getHome().addFragment(fragment);
                        }
                    }
                }
            }
        } else {
            // Banners follow the same target, product and category rules as slides, with the
            // banner name used as the title.
            if(bannerBeanList.get(Integer.parseInt(position)).getTarget().equals("1") ||bannerBeanList.get(Integer.parseInt(position)).getTarget().equals("2")){
                if (!bannerBeanList.get(Integer.parseInt(position)).getProduct_attrb_id().equals("0") && !bannerBeanList.get(Integer.parseInt(position)).getProduct_id().equals("0")) {

                        Fragment fragment = new ProductDetailsFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("product_id", bannerBeanList.get(Integer.parseInt(position)).getProduct_id());
                        bundle.putString("product_attri_id", bannerBeanList.get(Integer.parseInt(position)).getProduct_attrb_id());
                        bundle.putString("title", bannerBeanList.get(Integer.parseInt(position)).getBanner_name());
                        fragment.setArguments(bundle);
                        getHome().addFragment(fragment);

                } else {
                    if (!bannerBeanList.get(Integer.parseInt(position)).getCategory_id().equals("0")  ) {

                        if( bannerBeanList.get(Integer.parseInt(position)).getSub_exist().equals("0") ){
                            Fragment fragment = new ProductListFragment();
                            Bundle bundle = new Bundle();

                            bundle.putString("id", bannerBeanList.get(Integer.parseInt(position)).getCategory_id());
                            bundle.putString("title", bannerBeanList.get(Integer.parseInt(position)).getBanner_name());
                            bundle.putString("express", "0");
                            fragment.setArguments(bundle);
                            getHome().addFragment(fragment);

                        }else{
                            Fragment fragment = new SubCategoriesFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("cat_id", bannerBeanList.get(Integer.parseInt(position)).getCategory_id());
                            bundle.putString("title", bannerBeanList.get(Integer.parseInt(position)).getBanner_name());
                            bundle.putString("express", "0");
                            fragment.setArguments(bundle);
                            getHome().addFragment(fragment);
                        }
                    }
                }
            }
        }
    }
}
