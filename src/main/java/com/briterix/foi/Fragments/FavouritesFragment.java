/*
 * Lists the user's favourite products and lets each row toggle the favourite, open product
 * details, open variations, or add to cart. init binds the views, attaches a FavouriteAdapter over
 * favList with this fragment as the ListSelector, and calls getFavourites. selectedList dispatches
 * on the id string the adapter sends plus the row position, reading the row from favList in every
 * branch, so positions must match that list. Toggling goes through TextValidator.toggleFav with
 * this fragment as ToggleListener; successFav reloads the whole list, and a successful add to cart
 * updates the shared Constants.Cart_count.
 */
package com.briterix.foi.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briterix.foi.Adapters.FavouriteAdapter;
import com.briterix.foi.Base.BaseFragment;
import com.briterix.foi.Interfaces.ListSelector;
import com.briterix.foi.Interfaces.ToggleListener;
import com.briterix.foi.Models.CartModel;
import com.briterix.foi.Models.FavouriteModel;
import com.briterix.foi.R;
import com.briterix.foi.Utilities.Constants;
import com.briterix.foi.Utilities.TextValidator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavouritesFragment extends BaseFragment implements ListSelector, ToggleListener {

    LinearLayout empty_lay;
    RecyclerView favRecycler;

    private FavouriteAdapter adapter;
    ImageView search, cart, back;
    RelativeLayout cartCountLay;
    TextView title_name, cart_count;
    NestedScrollView nestedScrollViewHome;
    /**
     * Handed to the adapter; cleared and refilled in place on each successful fetch.
     */
    private List<FavouriteModel.ODataBean> favList = new ArrayList<>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(this, getResources().getString(R.string.favourites));
        init(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.favourites_layout, container, false);
    }

    void init(View view) {

        empty_lay = view.findViewById(R.id.empty_lay);
        favRecycler = view.findViewById(R.id.favRecycler);
        nestedScrollViewHome = view.findViewById(R.id.nested_scroll_view);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        favRecycler.setLayoutManager(llm);
        adapter = new FavouriteAdapter(getActivity(), favList, this);
        favRecycler.setAdapter(adapter);
        getFavourites();

    }


    /**
     * favList is cleared only once a status "1" reply arrives, so on an error reply or network
     * failure the rows already shown stay.
     */
    private void getFavourites() {
        startAnim();
        apiInterface.getFavourites(preference.getLanguageId(), preference.getToken()).enqueue(new Callback<FavouriteModel>() {
            @Override
            public void onResponse(Call<FavouriteModel> call, Response<FavouriteModel> response) {
                try {
                    if (response.code() == 401) {
                        TextValidator.showDialogExpire(getActivity(), getResources().getString(R.string.multiple_login), 2, preference);
                    } else {

                        if (response.body().getStatus().equals("1")) {
                            stopAnim();
                            // Cleared just before the refill so a reload after successFav does not
                            // duplicate rows.
                            favList.clear();
                            noItemCheck(response.body());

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
            public void onFailure(Call<FavouriteModel> call, Throwable t) {
                // Only the loading indicator is stopped; no message is shown and the current rows
                // stay.
                stopAnim();
            }
        });
    }

    /**
     * Visibility is decided from the reply's data, not from favList; for an empty reply favList
     * stays cleared and the recycler is hidden rather than refreshed.
     */
    private void noItemCheck(FavouriteModel model) {
        if (model.getOData().size() == 0) {
            empty_lay.setVisibility(View.VISIBLE);
            favRecycler.setVisibility(View.GONE);

        } else {
            favRecycler.setVisibility(View.VISIBLE);
            empty_lay.setVisibility(View.GONE);
            favList.addAll(model.getOData());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void selectedList(String id, int pos) {
        // id doubles as an action code: "fav" and "product" are fixed actions, and any other value
        // is taken as a quantity. For example id "3" on a row whose product type is "2" opens
        // variations with qty "3"; on any other type it adds 3 to the cart.
        if (id.equals("fav")) {
            // Passing this makes successFav and unSuccessFav the result callbacks for the toggle.
            TextValidator.toggleFav(getActivity(), apiInterface, favList.get(pos).getProduct_id(), favList.get(pos).getProduct_attrb_id(), preference, this);
        } else if (id.equals("product")) {
            Fragment fragment = new ProductDetailsFragment();
            Bundle bd = new Bundle();
            bd.putString("product_id", favList.get(pos).getProduct_id());
            bd.putString("product_attri_id", favList.get(pos).getProduct_attrb_id());
            bd.putString("title", favList.get(pos).getProduct_name());
            fragment.setArguments(bd);
            // Opens the details screen with product id, attribute id and product name as
            // arguments.
            getHome().addFragment(fragment);
        } else if (favList.get(pos).getProduct_type().equals("2")) {
            Fragment fragment = new ProductVariationsFragment();
            Bundle bd = new Bundle();
            bd.putString("qty", id);
            bd.putString("product_id", favList.get(pos).getProduct_id());
            bd.putString("product_attri_id", favList.get(pos).getProduct_attrb_id());
            fragment.setArguments(bd);
            getHome().addFragment(fragment);
        } else {
            addToCart(pos, id);
        }
    }

    private void addToCart(int pos, String qty) {
        startAnim();
        // qty is the id string from selectedList, passed through unchanged; the currency is fixed
        // to "INR".
        apiInterface.addToCart(TextValidator.getDeviceId(getActivity()), favList.get(pos).getProduct_attrb_id(), favList.get(pos).getProduct_id(), "0", qty, "0", preference.getLanguageId(), preference.getToken(), "INR").enqueue(new Callback<CartModel>() {
            @Override
            public void onResponse(Call<CartModel> call, Response<CartModel> response) {
                try {
                    if (response.code() == 401) {
                        TextValidator.showDialogExpire(getActivity(), getResources().getString(R.string.multiple_login), 2, preference);
                    } else {

                        if (response.body().getStatus().equals("1")) {
                            stopAnim();
                            // A non-numeric total throws NumberFormatException; the catch logs it
                            // and no toast appears.
                            Constants.Cart_count = Integer.valueOf(response.body().getOData().getTotal_products());
                            // Runs after the shared count is set so the updated value is used.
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

    @Override
    public void successFav(String sucs) {
        // A successful toggle reloads the whole list from the server instead of removing the row
        // locally.
        getFavourites();
    }

    /**
     * Failure is ignored; the list stays as it is.
     */
    @Override
    public void unSuccessFav(String err) {

    }


}
