/*
 * Lists the top-level categories fetched from the server and sends a tap either to the products of
 * that category or to its subcategories. init attaches the adapter to categoryList and then calls
 * getCategories. That call's callback replaces the list contents and notifies the adapter. Taps
 * read the same list by position, so they act on whatever the last successful response put there.
 */
package com.briterix.foi.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briterix.foi.Adapters.CategoryMainAdapter;
import com.briterix.foi.Adapters.SubCategoryNameAdapter;
import com.briterix.foi.Base.BaseFragment;
import com.briterix.foi.Interfaces.ListSelector;
import com.briterix.foi.Models.CategoryModel;
import com.briterix.foi.R;
import com.briterix.foi.Utilities.TextValidator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoriesFragment extends BaseFragment {

    RecyclerView category_items;
    CategoryMainAdapter adapter;
    SubCategoryNameAdapter subCategoryNameAdapter;
    /**
     * Filled only by getCategories. The adapter gets this same list, so the list is cleared and
     * refilled in place rather than reassigned.
     */
    private List<CategoryModel.ODataBean> categoryList = new ArrayList<>();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(CategoriesFragment.this, getResources().getString(R.string.categories));
        init(view);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.categories_layout, container, false);
    }

    void init(View view) {
        category_items = view.findViewById(R.id.category_items);

        category_items.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new CategoryMainAdapter(getContext(), categoryList, new ListSelector() {
            @Override
            public void selectedList(String select, int position) {

                // A sub_exist of exactly "0" opens the product list directly, and any other value
                // opens SubCategoriesFragment. The two targets take the category id under
                // different keys, "id" and "cat_id". Both get express "0".
                if (categoryList.get(position).getSub_exist().equals("0")) {
                    Fragment fragment = new ProductListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("id", categoryList.get(position).getCategory_id());
                    bundle.putString("title", categoryList.get(position).getCategory_name());
                    bundle.putString("express", "0");
                    fragment.setArguments(bundle);
                    getHome().addFragment(fragment);
                } else {
                    Fragment fragment = new SubCategoriesFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("cat_id", categoryList.get(position).getCategory_id());
                    bundle.putString("title", categoryList.get(position).getCategory_name());
                    bundle.putString("express", "0");
                    fragment.setArguments(bundle);
                    getHome().addFragment(fragment);
                }
            }
        });

        category_items.setAdapter(adapter);
        getCategories();
    }

    private void getCategories() {
        startAnim();
        apiInterface.getCategories(preference.getLanguageId(), preference.getToken())
                .enqueue(new Callback<CategoryModel>() {
                    @Override
                    public void onResponse(Call<CategoryModel> call, Response<CategoryModel> response) {
                        // The spinner stops first, and the isAdded check comes next, so no views
                        // or resources are touched after the fragment has left its activity.
                        stopAnim();
                        if (!isAdded()) return;
                        if (response.code() == 401) {
                            TextValidator.showDialogExpire(getActivity(), getResources().
                                            getString(R.string.found_multiple_login), 2,
                                    preference);
                        } else {
                            try {
                                // On status "1" the list is replaced, not appended to. Any other
                                // status shows the server's message and keeps the old list.
                                if (response.body().getStatus().equals("1")) {
                                    categoryList.clear();
                                    categoryList.addAll(response.body().getOData());
                                    adapter.notifyDataSetChanged();
                                } else {
                                    showDialog(getActivity(), response.body().getMessage(), 2);
                                    Log.e("imagePath", String.valueOf(response.body()) + "");
                                }
                            } catch (Exception ex) {
                                // A null body throws inside the try and ends here with a generic
                                // error dialog. This stopAnim repeats the call already made at the
                                // top of onResponse.
                                stopAnim();
                                Log.e("imagePath", ex.toString() + "");
                                showDialog(getActivity(), getResources().getString(R.string.something_wrong), 2);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CategoryModel> call, Throwable t) {
                        // A network or parse failure takes the same detach guard as onResponse,
                        // then shows a generic error dialog.
                        stopAnim();
                        if (!isAdded()) return;
                        Log.e("imagePath", t.toString() + "");
                        showDialog(getActivity(), getResources().getString(R.string.error_message), 2);
                    }
                });
    }
}
