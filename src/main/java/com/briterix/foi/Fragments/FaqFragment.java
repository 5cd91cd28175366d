/*
 * Loads the FAQ entries for the user's language and shows them in a vertical list. onViewCreated
 * sets the screen title, then init builds a FaqAdapter over faqList, attaches it to the
 * RecyclerView and calls getFaq. getFaq clears faqList, requests the entries, and on a status "1"
 * reply appends them and notifies the adapter; other replies show the server message and transport
 * failures show a generic error. There is no empty-state view, so a reply with no entries leaves a
 * blank list.
 */
package com.briterix.foi.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briterix.foi.Adapters.FaqAdapter;
import com.briterix.foi.Base.BaseFragment;
import com.briterix.foi.Interfaces.INavigation;
import com.briterix.foi.Models.FaqModel;
import com.briterix.foi.R;
import com.briterix.foi.Utilities.TextValidator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FaqFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private FaqAdapter adapter;
    ImageView search, cart, back;
    private List<FaqModel.ODataBean> faqList = new ArrayList<>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(this, getResources().getString(R.string.faq));
        init(view);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.faq_layout, container, false);
    }

    void init(View view) {

        // All four INavigation callbacks are empty, so taps on FAQ rows trigger nothing in this
        // fragment.
        adapter = new FaqAdapter(getActivity(), faqList, new INavigation() {
            @Override
            public void onIconClick(int pos, String id, boolean isFavs) {

            }

            @Override
            public void onIconClicked(int pos, String id, String descrpnt, boolean isFavs) {

            }

            @Override
            public void onStatus(String id, String type) {

            }

            @Override
            public void onViewClick(int pos) {

            }
        });
        recyclerView = view.findViewById(R.id.faqList);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // Fetched last so the adapter is attached before the callback notifies it.
        getFaq();
    }

    private void getFaq() {
        // Cleared before the call so a second fetch does not duplicate entries.
        faqList.clear();
        startAnim();

        // Only the language id is sent; no token is needed for this request.
        apiInterface.faq(preference.getLanguageId()).enqueue(new Callback<FaqModel>() {
            @Override
            public void onResponse(Call<FaqModel> call, Response<FaqModel> response) {
                stopAnim();
                // The 401 check sits outside the try, and the body is read only for other codes.
                if (response.code() == 401) {
                    TextValidator.showDialogExpire(getActivity(), getResources().getString(R.string.multiple_login), 2, preference);
                } else {
                    try {
                        // A null body or data throws here; the catch logs it and stops the loading
                        // indicator, leaving the list empty.
                        if (response.body().getStatus().equals("1")) {
                            faqList.addAll(response.body().getOData());
                            // Notified after addAll so the RecyclerView redraws with the new
                            // entries.
                            adapter.notifyDataSetChanged();
                        } else {
                            showDialog(getActivity(), response.body().getMessage(), 2);
                            Log.e("imagePath", "" + response.body());
                        }

                    } catch (Exception e) {
                        stopAnim();
                        Log.e("imagePath", "" + e.toString());
                    }
                }
            }

            @Override
            public void onFailure(Call<FaqModel> call, Throwable t) {
                stopAnim();
                Log.e("imagePath", "" + t.toString());
                showDialog(getActivity(), getResources().getString(R.string.error_message), 2);
            }
        });

    }

}
