/*
 * Shows the user's cash point transaction history as a vertical list, newest order reversed from
 * the server's, with an empty-state layout when there is nothing to show. Once the view exists,
 * init binds the views, hands pointHistoryList to a PointHistoryAdapter and starts the request.
 * The Retrofit callback appends the returned transactions to that list, and noItemCheck then picks
 * whether the list or the empty layout is visible and refreshes the adapter. A 401 reply shows the
 * session-expiry dialog instead.
 */
package com.briterix.foi.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briterix.foi.Adapters.PointHistoryAdapter;
import com.briterix.foi.Base.BaseFragment;
import com.briterix.foi.Interfaces.ListSelector;
import com.briterix.foi.Models.CashPointModel;
import com.briterix.foi.R;
import com.briterix.foi.Utilities.TextValidator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CoinHistoryFragment extends BaseFragment implements ListSelector {

    ImageView back;
    RecyclerView coin_his_recycler;
    private LinearLayout empty_lay;
    TextView title_name;
    private PointHistoryAdapter pointHistoryAdapter;
    /**
     * The list object is never reassigned; getCoinHistory clears and refills it in place and the
     * adapter is then told the data changed.
     */
    private List<CashPointModel.ODataBean.CashPointsTransactionListBean> pointHistoryList = new ArrayList<>();


    /**
     * Runs after onCreateView has inflated the layout, so the findViewById calls in init can find
     * their views.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_coin_history, container, false);
    }

    private void init(View view) {
        title_name = view.findViewById(R.id.title_name);
        back = view.findViewById(R.id.back);
        coin_his_recycler = view.findViewById(R.id.coin_his_recycler);
        empty_lay = view.findViewById(R.id.empty_lay);
        LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        coin_his_recycler.setLayoutManager(llm);
        // This fragment is passed as the ListSelector, and its selectedList is empty, so row
        // selections have no effect on this screen.
        pointHistoryAdapter = new PointHistoryAdapter(getContext(), pointHistoryList, this);
        coin_his_recycler.setAdapter(pointHistoryAdapter);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        // Started last because the callback touches coin_his_recycler, empty_lay and the adapter,
        // which must already be set.
        getCoinHistory();

    }

    private void getCoinHistory() {
        startAnim();
        // Cleared before the call so a repeat fetch replaces the old entries instead of appending
        // to them.
        pointHistoryList.clear();
        // Sends the language id, the device time zone id (for example "Asia/Kolkata") and the
        // saved token; Retrofit runs the call in the background and delivers the callback on
        // Android's main thread.
        apiInterface.getCashPointHistory(preference.getLanguageId(), TimeZone.getDefault().getID(), preference.getToken()).enqueue(new Callback<CashPointModel>() {
            @Override
            public void onResponse(Call<CashPointModel> call, Response<CashPointModel> response) {
                stopAnim();
                try {
                    // On 401 the list stays cleared and noItemCheck is not called, so both views
                    // keep their current visibility.
                    if (response.code() == 401) {
                        TextValidator.showDialogExpire(getActivity(), getResources().getString(R.string.multiple_login), 2, preference);
                    } else {

                        // Status is compared as the string "1"; a null body throws
                        // NullPointerException, which lands in the catch below.
                        if (response.body().getStatus().equals("1")) {

                            pointHistoryList.addAll(response.body().getOData().getCash_points_transaction_list());
                            // Called after addAll so it sees the new count.
                            noItemCheck();

                        } else {
                            // The list was cleared before the call, so this shows the empty
                            // layout.
                            noItemCheck();
                            showDialog(getActivity(), response.body().getMessage(), 2);
                            Log.e("imagePath", "" + response.body());
                        }
                    }
                } catch (Exception e) {
                    // Whatever is in the list at this point decides which view shows, so a parse
                    // error still leaves one of the two visible.
                    noItemCheck();
                    Log.e("imagePath", "" + e.toString());
                }
            }

            @Override
            public void onFailure(Call<CashPointModel> call, Throwable t) {
                stopAnim();
                noItemCheck();
                Log.e("imagePath", "" + t.toString());
                showDialog(getActivity(), getResources().getString(R.string.error_message), 2);
            }
        });

    }

    /**
     * Chooses visibility from the list size; with entries it also reverses the list in place, so a
     * reply [a, b, c] is displayed as [c, b, a]. getCoinHistory calls it once per response, right
     * after the list was cleared and refilled.
     */
    private void noItemCheck() {
        if (pointHistoryList.size() == 0) {
            coin_his_recycler.setVisibility(View.GONE);
            empty_lay.setVisibility(View.VISIBLE);
        } else {
            coin_his_recycler.setVisibility(View.VISIBLE);
            empty_lay.setVisibility(View.GONE);
            Collections.reverse(pointHistoryList);
            pointHistoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void selectedList(String id, int pos) {

    }

    /**
     * Builds a non-cancelable popup from logout_popup with msg as its text; status 1 shows a tick,
     * any other value a cross.
     */
    public void showDial(Activity activity, String msg, int status) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.logout_popup);
        TextView titles = dialog.findViewById(R.id.titles);
        titles.setText(msg);
        ImageView stat_img = dialog.findViewById(R.id.stat_img);
        if (status == 1)
            stat_img.setImageResource(R.drawable.ic_tick);
        else
            stat_img.setImageResource(R.drawable.ic_close);

        Button dismiss = dialog.findViewById(R.id.dismiss_alert_btn);
        Button cancel = dialog.findViewById(R.id.cancel);
        // Hidden, so only the dismiss button is reachable.
        cancel.setVisibility(View.GONE);

        // closes the dialog and leaves the screen
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getActivity().onBackPressed();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Transparent window background so only the layout's own shape is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

}
