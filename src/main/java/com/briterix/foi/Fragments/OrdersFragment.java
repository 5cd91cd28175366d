/*
 * Shows the orders returned for the stored token in a vertical list, and lets the user filter them
 * by status through a bottom sheet. init builds the list and its adapter over the shared
 * oDataBeans list, then makes the first request with the status held in order_status_sort. Each
 * filter choice stores a new status string, marks its row and requests the list again.
 * getOrderList replaces the list contents from each reply and switches between the list and the
 * empty view. Tapping a row opens the order detail screen for that row's order id.
 */
package com.briterix.foi.Fragments;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briterix.foi.Adapters.OrderListAdapter;
import com.briterix.foi.Base.BaseFragment;
import com.briterix.foi.Interfaces.ListSelector;
import com.briterix.foi.Models.OrderListModel;
import com.briterix.foi.R;
import com.briterix.foi.Utilities.TextValidator;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrdersFragment extends BaseFragment {

    TextView sort;
    OrderListAdapter adapter;
    ImageView back;
    RecyclerView   orderList;
    LinearLayout empty_lay;
    /**
     * The adapter is built over this same list, so the reply handler fills it in place with clear
     * and addAll and never reassigns it.
     */
    List<OrderListModel.ODataBean> oDataBeans = new ArrayList<>();
    /**
     * These are bound again each time showFilterDialog inflates a sheet, and setSortIcon uses
     * them, so setSortIcon works only after a sheet has been built.
     */
    ImageView allOrdersMark, pendingMark, dispatchedMark, deliveredMark, cancelledMark;
    /**
     * The status code sent with every list request. It is kept across sheet openings so the
     * current choice is marked again. The rows in showFilterDialog set -1 for all orders, 1 for
     * pending, 2 for dispatched, 3 for delivered and 0 for cancelled.
     */
    String order_status_sort="-1";


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(OrdersFragment.this,getResources().getString(R.string.my_orders));
        init(view);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.orders_layout, container, false);
    }

    void init(View view)
    {
        empty_lay=view.findViewById(R.id.empty_lay);
        orderList=view.findViewById(R.id.my_order_list);
        orderList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The position indexes oDataBeans, the same list the adapter draws from, so the order id
        // passed on belongs to the tapped row.
        adapter=new OrderListAdapter(getContext(),oDataBeans, new ListSelector() {
            @Override
            public void selectedList(String type, int position) {

                Fragment fragment = new OrderDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("order_id",oDataBeans.get(position).getOrder_id());
                fragment.setArguments(bundle);
                getHome().addFragment(fragment);


            }
        });
        orderList.setAdapter(adapter);
        // The first load sends -1, so the screen opens with every order.
        getOrderList(order_status_sort);

       sort=view.findViewById(R.id.sort);
       sort.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {

               showFilterDialog(getActivity());
           }
       });
        back = view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getActivity().onBackPressed();
            }
        });
    }


    /**
     * Sends the status with the token, the language and the device's time zone id, and fills the
     * list when the reply arrives. The loading animation started here is stopped on every outcome.
     */
    void getOrderList( String status)
    {
        startAnim();
        apiInterface.getOrderList(preference.getToken(),preference.getLanguageId(),TimeZone.getDefault().getID(),status).enqueue(new Callback<OrderListModel>() {
            @Override
            public void onResponse(Call<OrderListModel> call, Response<OrderListModel> response) {
                // The old rows are dropped before anything else. Even a 401 or an error reply
                // therefore leaves the list empty instead of still showing the previous filter's
                // orders.
                oDataBeans.clear();
                adapter.notifyDataSetChanged();
                stopAnim();
                // From here on getResources and getActivity need the fragment to be attached, so a
                // reply that arrives after it has left the screen is ignored.
                if (!isAdded()) return;
                // Any exception inside, such as a null body on a non-401 reply, goes to the catch
                // block. That block shows the server message when a body exists, or else a generic
                // error.
                try {
                    // A 401 reply shows the multiple-login expiry dialog, and its body is never
                    // read.
                    if(response.code()==401)
                    {

                        TextValidator.showDialogExpire(getActivity(),
                                getResources().
                                        getString(R.string.multiple_login),
                                2, preference);

                    }
                   else if (response.body().getStatus().equals("1")) {
                        stopAnim();

                       oDataBeans.addAll(response.body().getOData());
                        adapter.notifyDataSetChanged();

                       // A status 1 reply with an empty data array shows the empty layout. For
                       // example, zero cancelled orders hides the list and shows empty_lay.
                       if(oDataBeans.size()>0)
                       {
                           empty_lay.setVisibility(View.GONE);
                           orderList.setVisibility(View.VISIBLE);
                       }
                       else
                       {
                           empty_lay.setVisibility(View.VISIBLE);
                           orderList.setVisibility(View.GONE);
                       }

                        Log.e("imagePath", "Success");
                    } else {
                        stopAnim();
                        Log.e("imagePath", "" + response.body());

                    }
                } catch (Exception e) {
                    stopAnim();
                    showDialog(getActivity(), response.body() != null ? response.body().getMessage()
                            : getResources().getString(R.string.error_message), 2);
                    Log.e("imagePath", "" + e.toString());
                }

            }

            @Override
            public void onFailure(Call<OrderListModel> call, Throwable t) {
                stopAnim();
                // stopAnim runs before the attachment check, so the loader is cleared even when
                // the failure is dropped.
                if (!isAdded()) return;
                Log.e("imagePath", "" + t.toString());
                showDialog(getActivity(),getResources().getString(R.string.error_message),2);
            }
        });
    }
    /**
     * Each call inflates a new sheet, binds the mark views again and checks the row for the
     * current status. Every row handler stores its code, marks its row, reloads the list and
     * dismisses the sheet.
     */
    public void showFilterDialog(Activity activity){

        final BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.AppBottomSheetDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sort_popup);
        ImageView close=dialog.findViewById(R.id.close);
        allOrdersMark=dialog.findViewById(R.id.image1);
        pendingMark=dialog.findViewById(R.id.image2);
        dispatchedMark=dialog.findViewById(R.id.image4);
        deliveredMark=dialog.findViewById(R.id.image5);
        cancelledMark=dialog.findViewById(R.id.image6);

        LinearLayout all_orders=dialog.findViewById(R.id.all_orders);
        LinearLayout pending=dialog.findViewById(R.id.pending);
        LinearLayout dispatched=dialog.findViewById(R.id.dispatched);
        LinearLayout delivered=dialog.findViewById(R.id.delivered);
        LinearLayout cancelled=dialog.findViewById(R.id.cancelled);
        // Only the row for the current status gets the checkbox. The other marks show what the
        // freshly inflated layout gives them.
        setSortIcon(order_status_sort);




       all_orders .setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
              // Choosing the filter that is already active still sends a fresh request.
              order_status_sort="-1";
              setSortIcon(order_status_sort);
               getOrderList(order_status_sort);
               dialog.dismiss();
           }
       });

       pending .setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               order_status_sort="1";
               setSortIcon(order_status_sort);
               getOrderList(order_status_sort);
               dialog.dismiss();
           }
       });

       dispatched .setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {

               order_status_sort="2";
               setSortIcon(order_status_sort);
                getOrderList(order_status_sort);
               dialog.dismiss();
           }
       });

     delivered .setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {

             order_status_sort="3";
             setSortIcon(order_status_sort);
             getOrderList(order_status_sort);
             dialog.dismiss();
         }
     });
     cancelled .setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             order_status_sort="0";
             setSortIcon(order_status_sort);
             getOrderList(order_status_sort);
             dialog.dismiss();
         }
     });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // A transparent window background means only the sheet layout's own background is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true); //for back press and outside screen touch
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    /**
     * Compares the status string with the five known codes and puts the checkbox on the matching
     * mark, while an unknown code changes nothing. It sets but never clears a mark, so it relies
     * on a freshly inflated sheet.
     */
    void setSortIcon(String  sort)
    {
        if(sort.equals("-1"))
        {
            allOrdersMark.setImageDrawable(getResources().getDrawable(R.drawable.checkbox));
        }
       else if(sort.equals("1"))
        {
            pendingMark.setImageDrawable(getResources().getDrawable(R.drawable.checkbox));

        }
        else if(sort.equals("2"))
        {
            dispatchedMark.setImageDrawable(getResources().getDrawable(R.drawable.checkbox));

        }
        else if(sort.equals("3"))
        {
            deliveredMark.setImageDrawable(getResources().getDrawable(R.drawable.checkbox));

        }
        else if(sort.equals("0"))
        {
            cancelledMark.setImageDrawable(getResources().getDrawable(R.drawable.checkbox));

        }
    }
}
