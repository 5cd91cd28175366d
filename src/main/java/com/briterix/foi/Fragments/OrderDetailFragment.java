/*
 * Shows one order's details. init binds the views, wires the back, cancel and track buttons, then
 * calls getOrderDetails, which fetches the order named by the "order_id" argument and fills the
 * status stepper, product list, address, price summary, notes and delivery date. The fetched
 * products go into productListBeans, the same list object passed to the adapter, while the order
 * number and driver details are kept in fields for the tracking screen. Cancelling runs through a
 * confirmation dialog to cancelOrder, whose success dialog calls getOrderDetails again so the
 * screen shows the new status.
 */
package com.briterix.foi.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.badoualy.stepperindicator.StepperIndicator;
import com.briterix.foi.Activity.DriverTrackingActivity;
import com.briterix.foi.Adapters.OrderDetailsProductAdapter;
import com.briterix.foi.Base.BaseFragment;
import com.briterix.foi.Interfaces.ListSelector;
import com.briterix.foi.Interfaces.PickerListener;
import com.briterix.foi.Models.BaseModel;
import com.briterix.foi.Models.OrderDetailsModel;
import com.briterix.foi.R;
import com.briterix.foi.Utilities.TextValidator;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import net.cachapa.expandablelayout.ExpandableLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import spencerstudios.com.bungeelib.Bungee;

public class OrderDetailFragment extends BaseFragment {

    StepperIndicator indicator;
    ImageView back;
    LinearLayout main_layout;
    ExpandableLayout expandableLayout;
    TextView order_no, status, expected, deliveryDate, coinValue, time_slot, payment_mode, notes, location, floor, phone, name, country;
    Button cancelBtn, trackBtn;
    LinearLayout notesLay, address_layout, summary_layout;
    /**
     * Read once from the fragment arguments in init and sent with both the details and the cancel
     * request.
     */
    String order_id;

    OrderDetailsProductAdapter adapter;
    RecyclerView productList;

    TextView sub_total, vat, redeem_amount, grand_total;

    /**
     * Filled only by getOrderDetails, which clears it and adds the new products. Row clicks use
     * their position as an index into this list, so its order must match the rows.
     */
    List<OrderDetailsModel.ODataBean.OrderProductListBean> productListBeans = new ArrayList<>();
    private String str_deliveryDate="" ;

    /**
     * Starts as an empty bean so the track button has something to send before the details arrive.
     * A successful load replaces it with the server's driver details.
     */
    OrderDetailsModel.ODataBean.DriverDetailsBean driverbean;

    /**
     * Empty until a successful load copies the order number here for the tracking screen.
     */
    private String orderNo="";
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs here rather than in onCreateView because it looks up views in the layout that
        // onCreateView has already inflated.
        init(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_detail_fragment, container, false);
    }

    private void init(View view) {
        main_layout = view.findViewById(R.id.main_layout);
        back = view.findViewById(R.id.back);
        notes = view.findViewById(R.id.notes);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        indicator = view.findViewById(R.id.indicator);
        order_no = view.findViewById(R.id.order_no);
        status = view.findViewById(R.id.status);
        expected = view.findViewById(R.id.expect);
        deliveryDate = view.findViewById(R.id.deliverDate);
        notesLay = view.findViewById(R.id.notesLay);
        payment_mode = view.findViewById(R.id.payment_mode);
        trackBtn = view.findViewById(R.id.trackBtn);
        coinValue = view.findViewById(R.id.coinValue);
        time_slot = view.findViewById(R.id.time_slot);
        cancelBtn = view.findViewById(R.id.cancelBtn);
        // The fragment must be created with arguments holding "order_id". getArguments() is used
        // without a null check.
        order_id = getArguments().getString("order_id");

        productList = view.findViewById(R.id.productList);
        productList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // A tapped product opens ProductDetailsFragment with that product's id, attribute id and
        // name, taken from productListBeans at the clicked position.
        adapter = new OrderDetailsProductAdapter(getContext(), productListBeans, new ListSelector() {
            @Override
            public void selectedList(String value, int pos) {
                Fragment fragment = new ProductDetailsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("product_id", productListBeans.get(pos).getProduct_id());
                bundle.putString("product_attri_id", productListBeans.get(pos).getProduct_attrb_id());
                bundle.putString("title", productListBeans.get(pos).getProduct_name());
                fragment.setArguments(bundle);
                getHome().addFragment(fragment);
            }
        });
        productList.setAdapter(adapter);

        driverbean=new OrderDetailsModel.ODataBean.DriverDetailsBean();

        name = view.findViewById(R.id.name);
        floor = view.findViewById(R.id.floor);
        location = view.findViewById(R.id.location);
        country = view.findViewById(R.id.country);
        phone = view.findViewById(R.id.phone);
        address_layout = view.findViewById(R.id.address_layout);
        summary_layout = view.findViewById(R.id.summary_layout);
        sub_total = view.findViewById(R.id.sub_total);
        vat = view.findViewById(R.id.vat);
        redeem_amount = view.findViewById(R.id.redeem_amount);
        grand_total = view.findViewById(R.id.grand_total);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation dialog calls cancelOrder only when its listener fires.
                // Otherwise nothing is sent.
                TextValidator.showdialogOk(getActivity(), getResources().getString(R.string.cancelmsg), 1, new PickerListener() {
                    @Override
                    public void setValue(int pos) {
                        cancelOrder();
                    }
                });
            }
        });

        trackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends driverbean and orderNo as they are when tapped. Before the details load,
                // that means the empty bean and an empty order number.
                Intent tracking = new Intent(getActivity(), DriverTrackingActivity.class);
                tracking.putExtra("data",driverbean);
                tracking.putExtra("orderNo",orderNo);
                startActivity(tracking);
                Bungee.card(getContext());
            }
        });
        getOrderDetails();
    }

    /**
     * Starts the loading animation and requests the order with the token, language id, order id,
     * the device's default time-zone ID and the fixed currency code "INR". A 401 reply shows the
     * session-expired dialog. A status of "1" fills the screen. Any other status shows the
     * server's message.
     */
    void getOrderDetails() {
        startAnim();
        apiInterface.getOrderDetails(preference.getToken(), preference.getLanguageId(), order_id, TimeZone.getDefault().getID(), "INR").enqueue(new Callback<OrderDetailsModel>() {
            @Override
            public void onResponse(Call<OrderDetailsModel> call, Response<OrderDetailsModel> response) {
                // Retrofit's body() is null for unsuccessful HTTP replies, so a non-401 error
                // reply throws inside this block. The catch below then stops the animation and
                // only logs.
                try {
                    if (response.code() == 401) {
                        TextValidator.showDialogExpire(getActivity(), getResources().getString(R.string.multiple_login), 2, preference);
                    } else {
                        if (response.body().getStatus().equals("1")) {
                            stopAnim();
                            // The list is cleared before refilling, so reloading after a cancel
                            // shows the products once, not twice.
                            productListBeans.clear();
                            main_layout.setVisibility(View.VISIBLE);
                            order_no.setText(response.body().getOData().getOrderno());
                            orderNo=response.body().getOData().getOrderno();
                            // The delivery date shown here is the first product's order date. An
                            // order with no products throws at get(0), the catch stops the
                            // animation, and the later sections stay unfilled, though main_layout
                            // is already visible.
                            deliveryDate.setText(response.body().getOData().getOrderProductList().get(0).getOrder_date());
                            time_slot.setText(response.body().getOData().getTime_slot());
                            Log.e("Timeslot", "::" + response.body().getOData().getTime_slot());

                            Log.e("Order Status", "::" + response.body().getOData().getOrderStatus());
                            // Three steps match accepted, despatched and delivered. For example,
                            // status "2" sets step 2 and hides the cancel button, while status "0"
                            // hides the stepper altogether.
                            indicator.setStepCount(3);
                            // Status codes: 0 = cancelled, 1 = accepted, 2 = despatched, 3 = delivered
                            switch (response.body().getOData().getOrderStatus()) {
                                case "1":
                                    cancelBtn.setVisibility(View.VISIBLE);
                                    trackBtn.setVisibility(View.GONE);
                                    indicator.setCurrentStep(1);
                                    status.setText(getResources().getString(R.string.order) + " " + getResources().getString(R.string.accepted));
                                    // An accepted order can still be cancelled only while it has
                                    // no status note. With note "" the button stays visible, and
                                    // with any other note it is hidden.
                                    if(response.body().getOData().getOrderStatusNote().equals("")){
                                        cancelBtn.setVisibility(View.VISIBLE);
                                    }else{
                                        cancelBtn.setVisibility(View.GONE);
                                    }
                                    break;
                                case "2":
                                    indicator.setCurrentStep(2);
                                    cancelBtn.setVisibility(View.GONE);
                                    status.setText(getResources().getString(R.string.order) + " " + getResources().getString(R.string.despatched));
                                    break;
                                case "3":
                                    trackBtn.setVisibility(View.GONE);
                                    cancelBtn.setVisibility(View.GONE);
                                    indicator.setCurrentStep(3);
                                    status.setText(getResources().getString(R.string.order) + " " + getResources().getString(R.string.delivered));
                                    break;
                                case "0":
                                    cancelBtn.setVisibility(View.GONE);
                                    indicator.setVisibility(View.GONE);
                                    trackBtn.setVisibility(View.GONE);
                                    status.setText(getResources().getString(R.string.order) + " " + getResources().getString(R.string.cancelled));
                                    status.setTextColor(getResources().getColor(R.color.red));
                                    break;
                                // Any other status leaves the buttons, stepper and status text as
                                // they were.
                                default:
                                    break;
                            }
                            productListBeans.addAll(response.body().getOData().getOrderProductList());
                            adapter.notifyDataSetChanged();
                            // Only the first address in the list is shown. With an empty list,
                            // address_layout is left as it was.
                            if (response.body().getOData().getUserAddress().size() > 0) {
                                address_layout.setVisibility(View.VISIBLE);
                                name.setText(response.body().getOData().getUserAddress().get(0).getCutomer_name());
                                floor.setText(response.body().getOData().getUserAddress().get(0).getFloor_no());
                                location.setText(response.body().getOData().getUserAddress().get(0).getLocation());
                                country.setText(response.body().getOData().getUserAddress().get(0).getCountry_name());
                                phone.setText(response.body().getOData().getUserAddress().get(0).getPhone_no());
                            }
                            // The summary and payment mode are filled only when a grand total is
                            // present. Each amount is the currency, a space, then the value, so
                            // "INR" and "250.00" give "INR 250.00".
                            if (!response.body().getOData().getOrderGrandTotal().isEmpty()) {
                                summary_layout.setVisibility(View.VISIBLE);
                                sub_total.setText(response.body().getOData().getCurrency() + " " + response.body().getOData().getOrderSubTotal());
                                vat.setText(response.body().getOData().getCurrency() + " " + response.body().getOData().getOrderDiscountedAmount());
                                redeem_amount.setText(response.body().getOData().getCurrency() + " " + response.body().getOData().getOrderShippingCharge());
                                grand_total.setText(response.body().getOData().getCurrency() + " " + response.body().getOData().getOrderAmountPaid());
                                // Payment type "1" shows card payment. Any other value, including
                                // "", shows cash payment.
                                if (response.body().getOData().getPaymentType().equals("1")) {
                                    payment_mode.setText(getResources().getString(R.string.card_payment));
                                } else {
                                    payment_mode.setText(getResources().getString(R.string.cash_payment));
                                }
                            }
                            Log.e("Coins","::"+response.body().getOData().getEarnedCashPoints());
                            coinValue.setText(response.body().getOData().getEarnedCashPoints());
                            if (!response.body().getOData().getOrderStatusNote().equals("")) {
                                notes.setText(" : " + response.body().getOData().getOrderStatusNote());
                                notesLay.setVisibility(View.VISIBLE);
                            } else {
                                // The notes row is hidden here and shown again by a reload that
                                // brings a note.
                                notesLay.setVisibility(View.GONE);
                            }

                            if(!response.body().getOData().getDeliveryDate().equals("")) {
                                expected.setText(getResources().getString(R.string.expected_delivery)+"  "+response.body().getOData().getDeliveryDate());
                            }else{
                                expected.setVisibility(View.GONE);
                            }

                            // The adapter receives the order's delivery date, which may be an
                            // empty string.
                            str_deliveryDate=response.body().getOData().getDeliveryDate();
                            adapter.setDeliveryDate(str_deliveryDate);
                            driverbean=response.body().getOData().getDriver_details();

                            // This runs last, so if getDriver_details() is null the resulting
                            // exception is caught and only logged, and the screen is already
                            // filled.
                            Log.e("Driver Data","::"+response.body().getOData().getDriver_details().getDriver_firebase_id());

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
            public void onFailure(Call<OrderDetailsModel> call, Throwable t) {
                // A network failure stops the spinner and, while the screen is still attached,
                // shows a generic error dialog. The screen keeps whatever it showed before.
                stopAnim();
                if (!isAdded()) return;
                Log.e("imagePath", "" + t.toString());
                showDialog(getActivity(), getResources().getString(R.string.error_message), 2);
            }
        });

    }

    /**
     * Starts the animation and sends the cancel request with the token and order id. A status of
     * "1" shows the server's message with a tick, and dismissing that dialog reloads the details
     * so the switch hides the cancel button. Any other status shows the message as an error.
     */
    public void cancelOrder() {
        startAnim();
        apiInterface.cancelOrder(preference.getToken(), order_id).enqueue(new Callback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                stopAnim();

                try {

                    // A null body, as from an error reply, throws here and is only logged by the
                    // catch.
                    if (response.body().getStatus().equals("1")) {
                        TextValidator.alertBox(getActivity(), response.body().getMessage(), 1, new PickerListener() {
                            @Override
                            public void setValue(int pos) {
                                getOrderDetails();
                            }
                        });
                    } else {
                        showDialog(getActivity(), response.body().getMessage(), 2);

                    }
                } catch (Exception e) {
                    stopAnim();
                    Log.e("Catch", "cancel::" + e.getMessage());
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<BaseModel> call, Throwable t) {
                // A network failure only stops the animation and logs. No dialog is shown and the
                // order stays as displayed.
                stopAnim();
                Log.e("Response", "cancel::" + t.getMessage());

            }
        });
    }

    /**
     * Builds a title-less dialog from logout_popup that the user cannot dismiss by tapping outside
     * or pressing back. It shows a tick icon for type 1 and a close icon for any other type. Its
     * confirm button calls cancelOrder and then dismisses; its cancel button only dismisses.
     */
    public void showDialogOk(Activity activity, String msg, int type) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.logout_popup);
        TextView text = dialog.findViewById(R.id.titles);
        text.setText(msg);
        ImageView ivImage = dialog.findViewById(R.id.stat_img);
        if (type == 1) {
            ivImage.setImageResource(R.drawable.ic_tick);
        } else {
            ivImage.setImageResource(R.drawable.ic_close);
        }
        Button dialogDismiss = dialog.findViewById(R.id.dismiss_alert_btn);
        Button cancel = dialog.findViewById(R.id.cancel);
        dialogDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelOrder();
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The window background is made transparent so only the layout's own background is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

    }
}
