/*
 * Runs a two-stage product search screen. As the user types, each edit sends the whole text to the
 * suggestion endpoint and fills a vertical list. Pressing the keyboard's search action, or tapping
 * a suggestion, sends a full product search whose results fill a two-column grid. Each search
 * clears the other search's list, and noItemCheck then decides whether the suggestion list, the
 * grid or the empty layout is visible. The key field is shared between the text watcher and the
 * network callbacks so that suggestion answers arriving late are thrown away. Taps on grid items
 * toggle a favourite, open details, open variations or add straight to the cart.
 */
package com.briterix.foi.Fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briterix.foi.Activity.LoginActivity;
import com.briterix.foi.Adapters.SearchAdapter;
import com.briterix.foi.Adapters.SearchProductAdapter;
import com.briterix.foi.Base.BaseFragment;
import com.briterix.foi.Interfaces.ListSelector;
import com.briterix.foi.Interfaces.ToggleListener;
import com.briterix.foi.Models.CartModel;
import com.briterix.foi.Models.SearchModel;
import com.briterix.foi.Models.SearchProductModel;
import com.briterix.foi.R;
import com.briterix.foi.Utilities.Constants;
import com.briterix.foi.Utilities.TextValidator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchFragment extends BaseFragment implements ListSelector, ToggleListener {
    ImageView back;
    ImageView close;
    RecyclerView searchRecycler;
    RecyclerView searchProRecycler;
    EditText et_search;
    private SearchAdapter adapter;
    private SearchProductAdapter proAdapter;
    /**
     * Backs the suggestion list. It is only changed in place with clear and addAll, each followed
     * by notifyDataSetChanged on its adapter, and is never reassigned.
     */
    private List<SearchModel.ODataBean> productList = new ArrayList<>();
    /**
     * Backs the product grid and follows the same in-place rule. Every grid tap in selectedList
     * reads its item from here by position.
     */
    private List<SearchProductModel.ODataBean> productDataList = new ArrayList<>();
    private LinearLayout empty_lay;
    private String filter = "";
    /**
     * Query of the latest suggestion request. It is empty when no suggestion answer may be shown,
     * such as after a product search or a deleting edit.
     */
    private String key = "";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.search_fragment, container, false);
    }

    private void init(View view) {
        back = view.findViewById(R.id.back);
        close = view.findViewById(R.id.close);
        searchRecycler = view.findViewById(R.id.searchRecycler);
        searchProRecycler = view.findViewById(R.id.searchProRecycler);
        et_search = view.findViewById(R.id.et_search);
        empty_lay = view.findViewById(R.id.empty_lay);
        // Suggestions use a single vertical column; product results use a grid of two columns.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        searchRecycler.setLayoutManager(manager);
        // Both adapters get this fragment as their ListSelector, so taps from either list come
        // back to selectedList with an action type.
        adapter = new SearchAdapter(getActivity(), productList, this);
        searchRecycler.setAdapter(adapter);
        GridLayoutManager proManager = new GridLayoutManager(getActivity(), 2);
        searchProRecycler.setLayoutManager(proManager);
        proAdapter = new SearchProductAdapter(getActivity(), productDataList, this);
        searchProRecycler.setAdapter(proAdapter);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text passes through the watcher's count of 0 branch, which resets
                // key, so a suggestion answer still in flight is dropped. Both lists are then
                // emptied here.
                TextValidator.hideKeyBoard(getActivity());
                et_search.setText("");
                productList.clear();
                productDataList.clear();
                proAdapter.notifyDataSetChanged();
                adapter.notifyDataSetChanged();
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. Returning true consumes it; false leaves
                // other actions to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchKey = v.getText().toString();
                    TextValidator.hideKeyBoard(getActivity());
                    performSearchProduct(searchKey);
                    return true;
                }
                return false;
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters just inserted, so a deletion gives 0. For
                // example, a backspace turning "milk" into "mil" clears the suggestions instead of
                // searching "mil".
                if (count == 0) {
                    key = "";
                    productList.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    // The whole text is sent, not just the inserted part. Typing "k" after "mil"
                    // searches "milk".
                    performSearch(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Empties the suggestion list and resets key before the request. On status "1" it replaces the
     * grid contents and lets noItemCheck switch the view to the grid or the empty layout.
     */
    private void performSearchProduct(String searchKey) {
        productList.clear();
        adapter.notifyDataSetChanged();
        // Suggestion answers still on their way are no longer wanted.
        key = "";
        apiInterface.searchProduct(preference.getToken(), searchKey, preference.getStoreId(), preference.getLanguageId()).enqueue(new Callback<SearchProductModel>() {
            @Override
            public void onResponse( Call<SearchProductModel> call,  Response<SearchProductModel> response) {
                // getActivity and getResources are unusable once the fragment is detached, so a
                // late answer is ignored.
                if (!isAdded()) return;
                // A 401 answer goes to the expiry dialog and leaves both lists untouched.
                if (response.code() == 401) {
                    TextValidator.showDialogExpire(getActivity(), getResources().getString(R.string.found_multiple_login), 2, preference);
                } else {
                    // A missing body or status throws inside this block and is only logged, so the
                    // grid keeps its previous contents.
                    try {
                        if (response.body().getStatus().equals("1")) {
                            productDataList.clear();
                            productDataList.addAll(response.body().getOData());
                            noItemCheck("product");
                        } else {
                            showDialog(getActivity(), response.body().getMessage(), 2);
                            Log.e("imagePath", "" + response.body());
                        }
                    } catch (Exception e) {
                        Log.e("imagePath", "" + e.toString());
                    }
                }
            }

            @Override
            public void onFailure( Call<SearchProductModel> call,  Throwable t) {
                // stopAnim runs before the isAdded guard, so the loading indicator is stopped even
                // when the fragment has left the screen.
                stopAnim();
                if (!isAdded()) return;
                Log.e("imagePath", "" + t.toString());
                showDialog(getActivity(), getResources().getString(R.string.error_message), 2);
            }
        });
    }

    /**
     * Empties the product grid so earlier product results do not sit under new suggestions. It
     * then records the query in key and requests suggestions.
     */
    private void performSearch(String s) {
        productDataList.clear();
        proAdapter.notifyDataSetChanged();
        // Only the answer for the latest query is shown; older ones that arrive late are dropped.
        key = s;
        apiInterface.search(preference.getToken(), s, preference.getStoreId(), preference.getLanguageId()).enqueue(new Callback<SearchModel>() {
            @Override
            public void onResponse( Call<SearchModel> call,  Response<SearchModel> response) {
                if (!isAdded()) return;
                if (response.code() == 401) {
                    TextValidator.showDialogExpire(getActivity(), getResources().getString(R.string.found_multiple_login), 2, preference);
                } else {
                    try {
                        // For example, typing "mi" then "mil" sets key to "mil". When the answer
                        // for "mi" arrives afterwards, s is "mi", which does not match, so that
                        // answer is dropped. After a product search key is "", so every pending
                        // suggestion answer is dropped.
                        if (!s.equals(key)) return;
                        if (response.body().getStatus().equals("1")) {
                            productList.clear();
                            productList.addAll(response.body().getOData());
                            noItemCheck("search");
                        } else {
                            showDialog(getActivity(), response.body().getMessage(), 2);
                            Log.e("imagePath", "" + response.body());
                        }
                    } catch (Exception e) {
                        Log.e("imagePath", "" + e.toString());
                    }
                }
            }

            @Override
            public void onFailure( Call<SearchModel> call,  Throwable t) {
                stopAnim();
                if (!isAdded()) return;
                Log.e("imagePath", "" + t.toString());
                showDialog(getActivity(), getResources().getString(R.string.error_message), 2);
            }
        });
    }

    // Any action type other than "list", "fav" and "product" carries the quantity to add.
    @Override
    public void selectedList(String actionType, int position) {
        // A "list" position indexes productList; every other action indexes productDataList. Each
        // action must therefore come from the adapter that owns that list.
        TextValidator.hideKeyBoard(getActivity());
        if (actionType.equals("list")) {
            // A result of type "P" searches by the product name; any other type searches by the
            // category name.
            if (productList.get(position).getResult_type().equals("P")) {
                // setText fires the watcher, which calls performSearch with the name, setting key
                // and clearing the grid. The performSearchProduct call right after then resets
                // key, so that suggestion answer is dropped. In the reverse order the suggestion
                // search would start last and its answer would be shown.
                et_search.setText(productList.get(position).getProduct_name());
                performSearchProduct(productList.get(position).getProduct_name());
            } else {
                et_search.setText(productList.get(position).getCategory_name());
                performSearchProduct(productList.get(position).getCategory_name());
            }
        } else if (actionType.equals("fav")) {
            // Without a login the user is sent to LoginActivity instead of calling the favourite
            // toggle. The toggle reports back through this fragment's ToggleListener methods.
            if (preference.isLogined()) {
                TextValidator.toggleFav(getActivity(), apiInterface, productDataList.get(position).getProduct_id(), productDataList.get(position).getProduct_attrb_id(), preference, this);
            } else
                TextValidator.goToNextPage(getActivity(), LoginActivity.class, false, false, null);
        } else if (actionType.equals("product")) {
            // The details screen receives the product id, attribute id and name under the keys
            // shown.
            Fragment fragment = new ProductDetailsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("product_id", productDataList.get(position).getProduct_id());
            bundle.putString("product_attri_id", productDataList.get(position).getProduct_attrb_id());
            bundle.putString("title", productDataList.get(position).getProduct_name());
            fragment.setArguments(bundle);
            getHome().addFragment(fragment);
        } else if (productDataList.get(position).getProduct_type().equals("2")) {
            Fragment fragment = new ProductVariationsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("qty", actionType);
            bundle.putString("product_id", productDataList.get(position).getProduct_id());
            bundle.putString("product_attri_id", productDataList.get(position).getProduct_attrb_id());
            fragment.setArguments(bundle);
            getHome().addFragment(fragment);
        } else
            addToCart(position, actionType);
    }

    /**
     * "search" checks the suggestion list and any other value checks the product grid. An empty
     * list hides both recyclers and shows empty_lay. Non-empty suggestions leave the grid's
     * visibility as it was, since performSearch has already emptied it.
     */
    private void noItemCheck(String check) {
        if (check.equals("search")) {
            if (productList.size() == 0) {
                searchRecycler.setVisibility(View.GONE);
                searchProRecycler.setVisibility(View.GONE);
                empty_lay.setVisibility(View.VISIBLE);
            } else {
                searchRecycler.setVisibility(View.VISIBLE);
                empty_lay.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }
        } else {
            if (productDataList.size() == 0) {
                searchProRecycler.setVisibility(View.GONE);
                searchRecycler.setVisibility(View.GONE);
                empty_lay.setVisibility(View.VISIBLE);
            } else {
                searchRecycler.setVisibility(View.GONE);
                searchProRecycler.setVisibility(View.VISIBLE);
                empty_lay.setVisibility(View.GONE);
                proAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Sends the quantity as received from selectedList, together with the device id and session
     * token.
     */
    private void addToCart(int position, String qty) {
        startAnim();
        apiInterface.addToCart(TextValidator.getDeviceId(getActivity()), productDataList.get(position).getProduct_attrb_id(),
                productDataList.get(position).getProduct_id(), "0", qty, "0", preference.getLanguageId(),
                preference.getToken(), "INR").enqueue(new Callback<CartModel>() {
            @Override
            public void onResponse( Call<CartModel> call,  Response<CartModel> response) {
                try {
                    if (response.code() == 401) {
                        TextValidator.showDialogExpire(getActivity(), getResources().getString(R.string.multiple_login), 2, preference);
                    } else {
                        if (response.body().getStatus().equals("1")) {
                            stopAnim();
                            // total_products is parsed with Integer.valueOf, so "3" gives 3. A
                            // non-numeric value throws NumberFormatException, which the catch
                            // below handles by stopping the animation and logging, with no toast.
                            // The shared count is stored before getCartCount is called.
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
                    // This also catches a missing body. The indicator is stopped and nothing is
                    // shown to the user.
                    stopAnim();
                    Log.e("imagePath", "" + e.toString());
                }
            }

            @Override
            public void onFailure( Call<CartModel> call,  Throwable t) {
                stopAnim();
                if (!isAdded()) return;
                Log.e("imagePath", "" + t.toString());
                showDialog(getActivity(), getResources().getString(R.string.error_message), 2);
            }
        });
    }

    @Override
    public void successFav(String id) {

    }

    @Override
    public void unSuccessFav(String id) {

    }
}
