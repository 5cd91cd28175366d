/*
 * Shows the child categories of one category, fetched with the cat_id argument, in a vertical
 * list. Tapping a row whose sub_exist is "0" opens the product list for that category. Any other
 * value pushes another instance of this same fragment for the child, so the screens nest as deep
 * as the category tree goes. The list is filled once from init and replaced wholesale when the
 * server answers with status "1".
 */
package com.briterix.foi.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briterix.foi.Adapters.CategorySubAdapter;
import com.briterix.foi.Adapters.SubCategoryNameAdapter;
import com.briterix.foi.Base.BaseFragment;
import com.briterix.foi.Interfaces.ListSelector;
import com.briterix.foi.Models.SubCatListModel;
import com.briterix.foi.R;
import com.briterix.foi.Utilities.TextValidator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubCategoriesFragment extends BaseFragment {
    RecyclerView category_items;
    CategorySubAdapter adapter;
    SubCategoryNameAdapter subCategoryNameAdapter;
    String cat_id = "";
    /**
     * Changed only in place with clear and addAll so the adapter keeps working on this list.
     */
    private List<SubCatListModel.ODataBean> categoryList = new ArrayList<>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This generic title is overwritten straight away by the "title" argument in init.
        setTitle(this, getResources().getString(R.string.categories));
        init(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.categories_layout, container, false);
    }

    void init(View view) {
        // Requires arguments holding "title" and "cat_id"; without arguments getArguments returns
        // null and this throws. Each SubCategoriesFragment pushed from this class supplies both
        // keys.
        setTitle(this, getArguments().getString("title"));
        cat_id = getArguments().getString("cat_id");
        category_items = view.findViewById(R.id.category_items);
        category_items.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new CategorySubAdapter(getContext(), categoryList, new ListSelector() {
            @Override
            public void selectedList(String type, int position) {
                // Only an exact "0" counts as a leaf with no further subcategories.
                if (categoryList.get(position).getSub_exist().equals("0")) {
                    Fragment fragment = new ProductListFragment();
                    Bundle bundle = new Bundle();
                    // ProductListFragment reads the category under "id", not "cat_id".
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
        // The fetch starts only after the adapter is attached, so the notifyDataSetChanged in the
        // callback has a list to refresh.
        getCategories();
    }

    private void getCategories() {
        startAnim();
        apiInterface.getSubCategory(preference.getToken(), cat_id, preference.getLanguageId()).enqueue(new Callback<SubCatListModel>() {
            @Override
            public void onResponse(Call<SubCatListModel> call,  Response<SubCatListModel> response) {
                // stopAnim runs before the isAdded guard, so the indicator stops even when the
                // answer comes after the fragment has left.
                stopAnim();
                if (!isAdded()) return;
                if (response.code() == 401) {
                    TextValidator.showDialogExpire(getActivity(), getResources().getString(R.string.found_multiple_login), 2, preference);
                } else {
                    try {
                        if (response.body().getStatus().equals("1")) {
                            categoryList.clear();
                            categoryList.addAll(response.body().getOData());
                            adapter.notifyDataSetChanged();
                        } else {
                            showDialog(getActivity(), response.body().getMessage(), 2);
                            Log.e("imagePath", "" + response.body());
                        }
                    } catch (Exception e) {
                        // Reached when the body or its status is missing; the user gets the
                        // generic something_wrong dialog instead of a blank list.
                        stopAnim();
                        Log.e("imagePath", "" + e.toString());
                        showDialog(getActivity(), getResources().getString(R.string.something_wrong), 2);
                    }
                }
            }

            @Override
            public void onFailure( Call<SubCatListModel> call,  Throwable t) {
                stopAnim();
                if (!isAdded()) return;
                Log.e("imagePath", "" + t.toString());
                showDialog(getActivity(), getResources().getString(R.string.error_message), 2);
            }
        });
    }
}
