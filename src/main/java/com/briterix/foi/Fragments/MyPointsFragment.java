/*
 * Shows the user's point balance, its cash value and the list of points orders. init first
 * displays the values cached in preference. It then starts two requests: getUserPoints refreshes
 * the balance and writes it back to preference and to the views, and getOrders fills the list that
 * the adapter shares. Both callbacks open the session-expiry dialog on HTTP 401 and treat status
 * "1" as success. Tapping an order opens OrderDetailFragment with that order's id.
 */
package com.briterix.foi.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briterix.foi.Adapters.MyPointsAdapter;
import com.briterix.foi.Base.BaseFragment;
import com.briterix.foi.Interfaces.ListSelector;
import com.briterix.foi.Models.MyPointsModel;
import com.briterix.foi.Models.UserPointsModel;
import com.briterix.foi.R;
import com.briterix.foi.Utilities.TextValidator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyPointsFragment extends BaseFragment {
    RecyclerView orderList;
    MyPointsAdapter adapter;
    /**
     * The same list instance is given to MyPointsAdapter, so clearing and refilling it followed by
     * notifyDataSetChanged updates the screen.
     */
    List<MyPointsModel.ODataBean> oDataBeans = new ArrayList<>();
    TextView my_coins, coinValue, amount, claim_coins, transfer_amount, pointsequal;
    ImageView back;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_points, container, false);
    }

    private void init(View view) {
        my_coins = view.findViewById(R.id.my_coins);
        coinValue = view.findViewById(R.id.coinValue);
        amount = view.findViewById(R.id.amount);
        pointsequal = view.findViewById(R.id.pointsequal);
        // The request is started only after my_coins, coinValue and amount are found, because its
        // callback writes to them; the cached values set next stay visible until it answers.
        getUserPoints();
        my_coins.setText(preference.getUserPoints());
        coinValue.setText(preference.getUserPoints());
        amount.setText(preference.getCashPoints());
        orderList = view.findViewById(R.id.orderList);
        orderList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The position comes from the adapter and indexes the shared list, so it refers to the
        // order shown in that row.
        adapter = new MyPointsAdapter(getContext(), oDataBeans, new ListSelector() {
            @Override
            public void selectedList(String name, int position) {
                Fragment fragment = new OrderDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("order_id", oDataBeans.get(position).getOrder_id());
                fragment.setArguments(bundle);
                getHome().addFragment(fragment);
            }
        });
        orderList.setAdapter(adapter);
        getOrders();
        pointsequal.setText(preference.getUserPointsequals());
        back = view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    void getOrders() {
        startAnim();
        // Status "1" replaces the whole list with the response data; any other status shows the
        // server's message in a dialog.
        apiInterface.getPointsOrders(preference.getToken(), preference.getLanguageId(), "-1").enqueue(new Callback<MyPointsModel>() {
            @Override
            public void onResponse(Call<MyPointsModel> call, Response<MyPointsModel> response) {
                try {
                    // A 401 shows the multiple-login expiry dialog instead of reading the body.
                    if (response.code() == 401) {
                        stopAnim();
                        TextValidator.showDialogExpire(getActivity(), getResources().getString(R.string.multiple_login), 2, preference);
                    } else if (response.body().getStatus().equals("1")) {
                        stopAnim();
                        oDataBeans.clear();
                        oDataBeans.addAll(response.body().getOData());
                        adapter.notifyDataSetChanged();
                    } else {
                        stopAnim();
                        showDialog(getActivity(), response.body().getMessage(), 2);
                        Log.e("imagePath", "" + response.body());
                    }
                } catch (Exception e) {
                    stopAnim();
                    Log.e("imagePath", "" + e.toString());
                    // getResources throws once the fragment is detached, so the dialog is skipped
                    // when the response arrives after leaving the screen.
                    if (!isAdded()) return;
                    showDialog(getActivity(), getResources().getString(R.string.something_wrong), 2);
                }
            }

            @Override
            public void onFailure(Call<MyPointsModel> call, Throwable t) {
                stopAnim();
                if (!isAdded()) return;
                Log.e("imagePath", "" + t.toString());
                showDialog(getActivity(), getResources().getString(R.string.error_message), 2);
            }
        });
    }

    /**
     * Fetches the current balance, stores points and cash value in preference, and then reads them
     * back into the views, so the next screen shows the cached values.
     */
    void getUserPoints() {
        apiInterface.getUserPoints(preference.getToken(), preference.getLanguageId()).enqueue(new Callback<UserPointsModel>() {
            @Override
            public void onResponse(Call<UserPointsModel> call, Response<UserPointsModel> response) {
                try {
                    if (response.code() == 401)
                        TextValidator.showDialogExpire(getActivity(), getResources().getString(R.string.multiple_login), 2, preference);
                    else if (response.body().getStatus().equals("1")) {
                        preference.setUserPoints(response.body().getOData().getPoints());
                        preference.setCashPoints(response.body().getOData().getCash_points_in_currency());
                        my_coins.setText(preference.getUserPoints());
                        coinValue.setText(preference.getUserPoints());
                        amount.setText(preference.getCashPoints());
                    } else {
                        showDialog(getActivity(), response.body().getMessage(), 2);
                        Log.e("imagePath", "" + response.body());
                    }
                } catch (Exception e) {
                    Log.e("imagePath", "" + e.toString());
                }
            }

            @Override
            public void onFailure(Call<UserPointsModel> call, Throwable t) {
                stopAnim();
                // As in getOrders, the detached check guards the getResources call below.
                if (!isAdded()) return;
                Log.e("imagePath", "" + t.toString());
                showDialog(getActivity(), getResources().getString(R.string.error_message), 2);
            }
        });
    }
}
