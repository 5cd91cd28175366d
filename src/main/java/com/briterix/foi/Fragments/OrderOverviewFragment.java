/*
 * Drives the checkout screen: it loads the cart totals, saved addresses and express-delivery state
 * from the server, lets the user change quantities, pick an address, a time slot, express delivery
 * and a points redemption, and then places the order. Most server calls go through apiInterface
 * with Retrofit callbacks that wrap the work in startAnim/stopAnim, treat HTTP 401 as an expired
 * session and treat status "1" as success. The user's choices live in string fields (addressId,
 * payment_mode, timeId, express_check, pay_with, redeem_points, grandTotoal) that the listeners
 * write and the order calls read, so getConfiemData must have filled data and grand_total before
 * checkout or redemption gives sensible results. With cash on delivery the order is placed
 * directly. Otherwise InitiatePayment gets an invoice id, navigateToBaseActivity builds PayU
 * payment parameters and hashes and opens the PayU UI, and onActivityResult reports the gateway
 * result back to the server as a success or a failure.
 */
package com.briterix.foi.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briterix.foi.Activity.ChangeNumberActivity;
import com.briterix.foi.Activity.FailedTransationActivity;
import com.briterix.foi.Activity.LoginActivity;
import com.briterix.foi.Activity.PaymentActivity;
import com.briterix.foi.Activity.ThanksPage;
import com.briterix.foi.Adapters.AddressAdapter;
import com.briterix.foi.Adapters.CheckOutAdapter;
import com.briterix.foi.Base.BaseFragment;
import com.briterix.foi.Interfaces.ListSelector;
import com.briterix.foi.Interfaces.PickerListener;
import com.briterix.foi.Models.AddressModel;
import com.briterix.foi.Models.CartModel;
import com.briterix.foi.Models.CheckOutModel;
import com.briterix.foi.Models.GatewayResponse;
import com.briterix.foi.Models.MakePaymentModel;
import com.briterix.foi.Models.PaymentInitiateModel;
import com.briterix.foi.Models.PlaceOrderModel;
import com.briterix.foi.Models.PointsModel;
import com.briterix.foi.Models.TimeSlotModel;
import com.briterix.foi.R;
import com.briterix.foi.Utilities.Constants;
import com.briterix.foi.Utilities.ListPopupWindow;
import com.briterix.foi.Utilities.TextValidator;
import com.google.gson.Gson;
import com.payu.india.Extras.PayUChecksum;
import com.payu.india.Extras.PayUSdkDetails;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuHashes;
import com.payu.india.Payu.Payu;
import com.payu.paymentparamhelper.PaymentParams;
import com.payu.paymentparamhelper.PostData;
import com.payu.payuui.Activity.PayUBaseActivity;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.cachapa.expandablelayout.ExpandableLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Checkout fragment that also serves as the ListSelector for both the cart adapter and the address
 * adapter, so selectedList receives positions from two different lists.
 */
public class OrderOverviewFragment extends BaseFragment implements ListSelector {

    RecyclerView cartRecycler;
    private RecyclerView addressRecycler;
    RecyclerView address_list, cart_list;
    /**
     * Backing list shared with CheckOutAdapter; getConfiemData clears it and noItemCheck refills
     * it from each checkout response, and the plus/minus handlers index into it by adapter
     * position.
     */
    private List<CheckOutModel.ODataBean.CartProductsBean> cartList = new ArrayList<>();
    private CheckOutAdapter adapter;
    private String value = "";
    NestedScrollView nested_scroll_view;
    LinearLayout express_Lay, addressLay, placeLay;
    ImageView cart, search, sub_search;
    TextView tv_place, subAmt, discount, delivery_charge, grandAmt, timeslotTXT, country;
    RadioGroup radio_group_payment, radio_group_time, radio_group;
    RadioButton yes, no;
    IndicatorSeekBar seekbar1;
    TextView avilPoints, equi_amt, redeemAmt, dueAmt, tvMin, tvMax, checkout;
    ExpandableLayout expandableLayout;
    TextView coinValue;
    CardView timeslotCard;
    /**
     * Threshold for the info notice: noItemCheck hides info when sub_total is above this value and
     * shows it otherwise, so a sub_total of exactly 499 still shows it.
     */
    private float cartMaxvalue = 499;
    CheckBox expressCheck;
    /**
     * pay_with is "1" while points are being redeemed and "0" otherwise; redeem_points is the
     * whole number of points the seek bar currently selects. Both are sent with the order and
     * forwarded to PaymentActivity.
     */
    private String pay_with = "0", redeem_points = "0";
    RelativeLayout cart_count_layout;
    RelativeLayout noti_count_layout;
    ImageView back;
    TextView name, phone, location, floor, addAddressLay, expressTitle, info;
    /**
     * Currency value of one point, parsed in checkPoints; the seek bar listener divides by it, so
     * it must be set before the bar is moved, and it stays 0 until points are loaded.
     */
    float signle_cash_point_value = 0;
    /**
     * Backing list shared with AddressAdapter; checkList fills it with the default address at
     * index 0, and doEditItem and makeDefaultItem index into it.
     */
    private List<AddressModel.ODataBean> addressList = new ArrayList<>();
    private AddressAdapter addressAdapter;
    /**
     * Shipping id of the address used for the order, set by checkList to the default address or to
     * the first one; it stays empty until addresses load.
     */
    private String addressId = "";
    /**
     * "2" for cash on delivery and "1" for the other choice; the checkout click uses it to pick
     * between doPlaceOrder and InitiatePayment.
     */
    private String payment_mode = "2";
    private String time_slot = "0";
    /**
     * Id of the picked delivery slot; it stays null until the user picks one from the getTimeslot
     * popup, and both order calls send it as it is.
     */
    String timeId;
    /**
     * "1" when express delivery is ticked; sent to getCheckoutData so the returned totals match,
     * and sent with the order.
     */
    String express_check = "0";
    /**
     * Amount actually charged, as a string: the full grand_total, or grand_total minus the
     * redeemed amount once the seek bar moves. navigateToBaseActivity uses it as the payment
     * amount.
     */
    String grandTotoal = "";
    private String merchantKey;
    private PaymentParams mPaymentParams;
    private PayuConfig payuConfig;
    private String userCredentials;
    private PayUChecksum checksum;
    private String subventionHash;
    private String paymentHash1;
    private Spinner environmentSpinner;
    /**
     * currentDate and currentTime are captured once in init and reused for every checkout and
     * time-slot request made while this fragment lives; selectedTime is the timing text of the
     * picked slot.
     */
    String currentTime, currentDate, selectedTime;
    /**
     * Last checkout response; the checkout click reads its address list, so it is null until the
     * first getConfiemData call succeeds.
     */
    private CheckOutModel.ODataBean data;
    private MakePaymentModel.ODataBean dataBean;
    /**
     * Salt that navigateToBaseActivity sets and the hash methods and launchSdkUI read; it is null
     * until a payment is started.
     */
    String salt = null;
    /**
     * grand_total and sub_total are parsed from the server strings in noItemCheck and drive the
     * seek bar limits, the due amount and the info notice.
     */
    private float grand_total;
    private float sub_total;


    /**
     * Runs init only after the layout exists, because init looks up views from the inflated root.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(this, "Order Confirmations");
        init(view);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching to the container, since the fragment manager attaches the
        // returned view itself.
        return inflater.inflate(R.layout.order_overview_layout, container, false);
    }

    /**
     * Binds views, wires every listener and then requests checkout data; the listeners all write
     * the shared selection fields that the order calls read later.
     */
    void init(View view) {

        // Registers the context with the PayU SDK before any payment parameters or checksums are
        // built.
        Payu.setInstance(getContext());
        new PayUSdkDetails();

        // Hides host-activity views while this screen shows; onResume hides them again and
        // onDestroy makes them visible.
        getActivity().findViewById(R.id.cardview).setVisibility(View.GONE);
        getActivity().findViewById(R.id.category_lay).setVisibility(View.GONE);

        sub_search = view.findViewById(R.id.sub_search);
        cart_count_layout = view.findViewById(R.id.cart_count_layout);
        sub_search.setVisibility(View.GONE);
        cart_count_layout.setVisibility(View.GONE);

        noti_count_layout = view.findViewById(R.id.noti_count_layout);
        noti_count_layout.setVisibility(View.GONE);

        nested_scroll_view = view.findViewById(R.id.nested_scroll_view);
        subAmt = view.findViewById(R.id.subAmt);
        discount = view.findViewById(R.id.discount);
        delivery_charge = view.findViewById(R.id.delivery_charge);
        grandAmt = view.findViewById(R.id.grandAmt);
        placeLay = view.findViewById(R.id.placeLay);
        cartRecycler = view.findViewById(R.id.cartRecycler);
        addressRecycler = view.findViewById(R.id.addressRecycler);
        radio_group_payment = view.findViewById(R.id.radioButton);
        radio_group_time = view.findViewById(R.id.radio_group_time);
        radio_group = view.findViewById(R.id.radio_group);
        seekbar1 = view.findViewById(R.id.rangeSeekbar2);
        yes = view.findViewById(R.id.home);
        no = view.findViewById(R.id.work);
        avilPoints = view.findViewById(R.id.avilPoints);
        equi_amt = view.findViewById(R.id.equi_amt);
        redeemAmt = view.findViewById(R.id.redeemAmt);
        dueAmt = view.findViewById(R.id.dueAmt);
        tvMin = view.findViewById(R.id.tvMin);
        tvMax = view.findViewById(R.id.tvMax);
        expandableLayout = view.findViewById(R.id.desc_exp_lyt);
        coinValue = view.findViewById(R.id.coinValue);
        checkout = view.findViewById(R.id.checkout);
        express_Lay = view.findViewById(R.id.express_Lay);
        expressCheck = view.findViewById(R.id.expressCheck);
        timeslotCard = view.findViewById(R.id.timeslotCard);
        timeslotTXT = view.findViewById(R.id.timeslotTXT);
        expressTitle = view.findViewById(R.id.expressTitle);
        info = view.findViewById(R.id.info);
        addAddressLay = view.findViewById(R.id.addAddressLay);
        // Date as day-month-year and time as 24-hour hours:minutes in the default locale; for
        // example 09-03-2024 and 14:05. These exact strings go to the checkout and time-slot
        // requests.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        currentDate = sdf.format(new Date());
        SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm", Locale.getDefault());
        currentTime = sdf1.format(new Date());

        Log.e("Current Date", "::" + currentDate);
        Log.e("Current Time", "::" + currentTime);

        addressRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Horizontal address list; passing this as the listener routes edit and default taps to
        // selectedList, and "checkout" is the mode string handed to the adapter.
        addressAdapter = new AddressAdapter(getContext(), addressList, OrderOverviewFragment.this, "checkout");
        addressRecycler.setAdapter(addressAdapter);

        cartRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new CheckOutAdapter(getContext(), cartList, this);
        cartRecycler.setAdapter(adapter);

        // Reads the button checked in the layout at start-up; the layout must pre-check one
        // button, since with none checked the id is -1 and the lookup returns null.
        int selectedId = radio_group.getCheckedRadioButtonId();
        RadioButton radioButton = (RadioButton) view.findViewById(selectedId);
        value = radioButton.getText().toString();


        // Choosing the points option only sets pay_with; the real check runs in getPoints from the
        // click listener on yes. Choosing the other option collapses the points panel and drops
        // any redemption, so the charge returns to the full grand_total.
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.home) {
                    pay_with = "1";

                } else {
                    expandableLayout.collapse();
                    pay_with = "0";
                    redeem_points = "0";
                    grandTotoal = grand_total + "";
                }
            }
        });

        // Each toggle switches the time-slot card and refetches checkout data, because express
        // delivery changes the totals. setChecked calls from noItemCheck also fire this listener
        // when they change the state, which starts another fetch.
        expressCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    express_check = "1";
                    timeslotCard.setVisibility(View.GONE);
                    getConfiemData();
                } else {
                    express_check = "0";
                    timeslotCard.setVisibility(View.VISIBLE);
                    getConfiemData();
                }
            }
        });

        // Tapping the slot card loads the slots from the server each time and shows them in a
        // popup.
        timeslotCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTimeslot();
            }
        });

        // Any button other than codCheck counts as the online option "1".
        radio_group_payment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.codCheck) {
                    payment_mode = "2";
                } else {
                    payment_mode = "1";
                }
            }
        });

        // time_slot is "0" for the moring button and "1" for any other.
        radio_group_time.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.moring) {
                    time_slot = "0";
                } else {
                    time_slot = "1";
                }
            }
        });


        // Opens the add-address screen on top of this one.
        addAddressLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHome().addFragment(new AddAddressFragment());
            }
        });

        // Fetching points on tap, rather than on check change, means getConfiemData's programmatic
        // setChecked calls do not trigger a points request.
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPoints();
            }
        });
        // Keeps the redeemed amount, due amount, grandTotoal and redeem_points in step with the
        // thumb. Example: grand_total 600, max 200, progress 150 and one point worth 0.5 give
        // redeem "INR 150.00", due "INR 450.00" and redeem_points 150 / 0.5 = 300.
        seekbar1.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // progress is an int but the max can have a fraction, so the rounded max is
                // compared with progress; for a max of 199.6 the rounded value is 200.
                int max = Math.round(seekbar1.getMax());
                Log.e("logggggg", max + "");
                if (max == seekParams.progress) {
                    // Snaps to the exact float max so the whole redeemable amount counts instead
                    // of the rounded integer; for a max of 199.6 the due is grand_total minus
                    // 199.6.
                    seekbar1.setProgress(seekbar1.getMax());
                    redeemAmt.setText("INR " + getDoubleValue(seekbar1.getMax()));
                    float value = grand_total - seekbar1.getMax();
                    dueAmt.setText("INR " + getDoubleValue(value));
                    grandTotoal = getDoubleValue(value);
                    // Truncates with the int cast, so 199.6 / 0.5 = 399.2 gives 399 points. If
                    // signle_cash_point_value is still 0 the division gives Infinity or NaN.
                    float points = seekbar1.getMax() / signle_cash_point_value;
                    redeem_points = String.valueOf((int) points);
                } else {
                    redeemAmt.setText("INR " + getDoubleValue(seekParams.progress));
                    float value = grand_total - seekParams.progress;
                    dueAmt.setText("INR " + getDoubleValue(value));
                    grandTotoal = getDoubleValue(value);
                    float points = seekParams.progress / signle_cash_point_value;
                    redeem_points = String.valueOf((int) points);
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });

        // Checks run in order: logged in, at least one address in the loaded checkout data, a
        // phone number on file, and only then payment_mode chooses the order path. Guests go to
        // LoginActivity.
        checkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preference.isLogined()) {
                    // data comes from noItemCheck, so this check needs checkout data to have
                    // loaded.
                    if (data.getUserAddress().size() == 0) {
                        showDialog(getActivity(), getResources().getString(R.string.try_after_add_address), 2);
                    } else {
                        // An empty stored phone number sends the user to ChangeNumberActivity with
                        // request code 101 before any order is placed.
                        if (preference.getphone().equals("")) {
                            Intent intent = new Intent(getActivity(), ChangeNumberActivity.class);
                            intent.putExtra("type", "social");
                            intent.putExtra("from", "order");
                            startActivityForResult(intent, 101);
                        } else {
                            // "1" goes through InitiatePayment and the PayU UI; anything else
                            // places the order directly.
                            if (payment_mode.equals("1")) {
                                InitiatePayment();
                            } else {
                                doPlaceOrder();
                            }
                        }

                    }
                } else {
                    TextValidator.goToNextPage(getActivity(), LoginActivity.class, false, false, null);
                }

            }
        });

        Log.e("cityId", "::" + preference.getCityId());
        Log.e("place id", "::" + preference.getPlaceId());
        // First load of totals, cart items and address state; each later refresh goes through the
        // same call.
        getConfiemData();


    }

    /**
     * Places the order with the current selections. On status "1" it clears the cart count, then
     * either opens PaymentActivity through makePayment when payment_mode is "1" or opens
     * ThanksPage with the order number and finishes the activity.
     */
    private void doPlaceOrder() {
        startAnim();
        apiInterface.placeOrder(preference.getLanguageId(), addressId, payment_mode, timeId, express_check, "",
                selectedTime, pay_with, redeem_points, preference.getToken(), preference.getCityId(), preference.getPlaceId()
                , "INR").enqueue(new Callback<PlaceOrderModel>() {
            @Override
            public void onResponse(Call<PlaceOrderModel> call, Response<PlaceOrderModel> response) {
                stopAnim();
                // Any exception in handling, such as a null body on a non-2xx response, is only
                // logged and no dialog is shown.
                try {
                    // 401 means the session is no longer valid, so the expiry dialog is shown
                    // instead of reading the body.
                    if (response.code() == 401) {
                        TextValidator.showDialogExpire(getActivity(), getResources().getString(R.string.multiple_login), 2, preference);
                    } else {
                        if (response.body().getStatus().equals("1")) {
                            Constants.Cart_count = 0;
                            getCartCount();
                            if (payment_mode.equals("1")) {
                                makePayment(response.body().getOData().getTransaction_id_no());
                            } else {
                                Intent intent_ = new Intent(getActivity(), ThanksPage.class);
                                intent_.putExtra("order_id", response.body().getOData().getOrder_no());
                                startActivity(intent_);
                                getActivity().finish();
                            }

                        } else if (response.body().getStatus().equals("6")) {
                            showDialogContinue(getActivity(), response.body().getMessage(), 2);
                            Log.e("catch-1", "" + String.valueOf(response.body()));
                        } else {
                            showDialog(getActivity(), response.body().getMessage(), 2);
                            Log.e("catch-2", "" + String.valueOf(response.body()));
                        }
                    }
                } catch (Exception e) {
                    Log.e("catch-3", "confirm" + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<PlaceOrderModel> call, Throwable t) {
                stopAnim();
                Log.e("Response", "confirm::" + t.getMessage());
                showDialog(getActivity(), getResources().getString(R.string.error_message), 2);
            }
        });
    }

    /**
     * Sends the same order fields as doPlaceOrder to placeInitiate; on status "1" the returned
     * invoice id becomes the PayU transaction id, and the result comes back to onActivityResult
     * under request code 100.
     */
    private void InitiatePayment() {
        startAnim();
        apiInterface.placeInitiate(preference.getLanguageId(), addressId, payment_mode, timeId, express_check, "",
                selectedTime, pay_with, redeem_points, preference.getToken(), preference.getCityId(), preference.getPlaceId()
                , "INR")
                .enqueue(new Callback<PaymentInitiateModel>() {
                    @Override
                    public void onResponse(Call<PaymentInitiateModel> call, Response<PaymentInitiateModel> response) {
                        stopAnim();
                        try {
                            if (response.code() == 401) {
                                TextValidator.showDialogExpire(getActivity(), getResources().getString(R.string.multiple_login), 2, preference);
                            } else {
                                if (response.body().getStatus().equals("1")) {
                                    // The cart count is cleared here, before the gateway result is
                                    // known.
                                    Constants.Cart_count = 0;
                                    getCartCount();
                                    String invoice_id = response.body().getOData().getInvoice_id();
                                    navigateToBaseActivity(invoice_id);
                                    Log.e("catch-1", "" + String.valueOf(response.body()));
                                } else {
                                    showDialog(getActivity(), response.body().getMessage(), 2);
                                    Log.e("catch-2", "" + String.valueOf(response.body()));
                                }
                            }
                        } catch (Exception e) {
                            Log.e("catch-3", "confirm" + e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<PaymentInitiateModel> call, Throwable t) {
                        stopAnim();
                        showDialog(getActivity(), getResources().getString(R.string.error_message), 2);
                    }
                });
    }

    /**
     * Asks the server for payment details for a placed order's transaction and opens
     * PaymentActivity with them plus addressId, pay_with and redeem_points. A network failure is
     * only logged.
     */
    private void makePayment(String transactionNo) {
        startAnim();
        apiInterface.makePayment(preference.getToken(), TextValidator.getDeviceId(getActivity()),
                transactionNo, preference.getLanguageId())
                .enqueue(new Callback<MakePaymentModel>() {
                    @Override
                    public void onResponse(Call<MakePaymentModel> call, Response<MakePaymentModel> response) {
                        stopAnim();
                        try {
                            if (response.body().getStatus().equals("1")) {
                                dataBean = response.body().getOData();
                                Log.e("datas", dataBean.getUrl());
                                Intent intent = new Intent(getActivity(), PaymentActivity.class);
                                // Passes the whole response bean as an extra, so
                                // MakePaymentModel.ODataBean must be Parcelable or Serializable.
                                intent.putExtra("datas", dataBean);
                                intent.putExtra("addressid", addressId);
                                intent.putExtra("paywith", pay_with);
                                intent.putExtra("redeempoints", redeem_points);
                                Log.e("Intent Datas", "A" + addressId + "Ppw" + pay_with + "re" + redeem_points);
                                getActivity().startActivity(intent);
                            } else {
                                Log.e("message response", response.body().getStatus());
                                showDialog(getActivity(), response.body().getMessage(), 2);
                                Log.e("imagePath", "" + String.valueOf(response.body()));
                            }
                        } catch (Exception e) {
                            Log.e("Catch", "points::" + e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<MakePaymentModel> call, Throwable t) {
                        stopAnim();
                        Log.e("Response", "points::" + t.getMessage());
                    }
                });
    }

    /**
     * Loads the user's points balance; only a status "1" response reaches checkPoints, which
     * decides whether redemption is allowed.
     */
    private void getPoints() {
        startAnim();
        apiInterface.getPoints(preference.getLanguageId(), preference.getToken()).enqueue(new Callback<PointsModel>() {
            @Override
            public void onResponse(Call<PointsModel> call, Response<PointsModel> response) {
                stopAnim();
                try {
                    if (response.code() == 401) {
                        TextValidator.showDialogExpire(getActivity(), getResources().getString(R.string.multiple_login), 2, preference);
                    } else {
                        if (response.body().getStatus().equals("1")) {
                            checkPoints(response.body());
                        } else {
                            showDialog(getActivity(), response.body().getMessage(), 2);
                            Log.e("Catch", "points::" + String.valueOf(response.body()));
                        }
                    }
                } catch (Exception e) {
                    Log.e("Catch", "points::" + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<PointsModel> call, Throwable t) {
                stopAnim();

                Log.e("Response", "points::" + t.toString());
                showDialog(getActivity(), getResources().getString(R.string.error_message), 2);
            }
        });
    }

    /**
     * Below 2500 points, redemption is refused: pay_with drops to "0", the other option is
     * re-checked and a dialog shows the balance. Otherwise it resets the bar to 0, stores the
     * point value, opens the panel and caps the bar at the smaller of grand_total and the points'
     * cash value. Example: grand_total 300 and cash value 450 give a max of 300.
     */
    private void checkPoints(PointsModel body) {
        // parseInt throws on a non-integer string; getPoints' catch block then only logs the
        // error, so the panel stays closed.
        if (Integer.parseInt(body.getOData().getPoints()) < 2500) {
            pay_with = "0";
            yes.setChecked(false);
            no.setChecked(true);
            showDialog(getActivity(), getResources().getString(R.string.you_have) + " "
                    + body.getOData().getPoints() + " " +
                    getResources().getString(R.string.minimum_25000), 2);
        } else {
            pay_with = "1";
            redeemAmt.setText("INR 0");
            seekbar1.setProgress(0);
            // Must be stored before the user drags the bar, because the seek listener divides by
            // it.
            signle_cash_point_value = Float.parseFloat(body.getOData().getSignle_cash_point_value());
            expandableLayout.expand();
            // Waits 300 ms so the expanding panel has its new height before scrolling to the
            // bottom; scrolling at once would stop short of it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    nested_scroll_view.fullScroll(NestedScrollView.FOCUS_DOWN);
                }
            }, 300);
            avilPoints.setText(body.getOData().getPoints());
            equi_amt.setText("INR " +
                    getDoubleValue(Float.valueOf(body.getOData().getCash_points_in_currency())));
            float cash_points = Float.parseFloat(body.getOData().getCash_points_in_currency());
            // The redeemable amount can't exceed the order total
            if (grand_total < cash_points) {
                tvMax.setText(""+getDoubleValue(grand_total));
                seekbar1.setMax(grand_total);
            }else {
                tvMax.setText(""+getDoubleValue(cash_points));
                seekbar1.setMax(cash_points);
            }


        }
    }

    /**
     * Fetches checkout data for the current express flag and time. On status "1" it empties
     * cartList, closes the points panel, checks the other option so any redemption is dropped, and
     * hands the data to noItemCheck.
     */
    private void getConfiemData() {
        startAnim();
        apiInterface.getCheckoutData(preference.getLanguageId(), TextValidator.getDeviceId(getActivity()),
                preference.getToken(), "INR", currentTime, express_check).enqueue(new Callback<CheckOutModel>() {
            @Override
            public void onResponse(Call<CheckOutModel> call, Response<CheckOutModel> response) {
                try {
                    if (response.code() == 401) {
                        TextValidator.showDialogExpire(getActivity(), getResources().getString(R.string.multiple_login), 2, preference);
                    } else {
                        if (response.body().getStatus().equals("1")) {
                            stopAnim();
                            cartList.clear();
                            // Reloaded totals make any earlier seek-bar position wrong, so the
                            // redemption UI is reset every time.
                            expandableLayout.collapse();
                            yes.setChecked(false);
                            no.setChecked(true);
                            noItemCheck(response.body().getOData());


                        } else {
                            stopAnim();
                            showDialog(getActivity(), response.body().getMessage(), 2);
                            Log.e("imagePath", "" + String.valueOf(response.body()));
                        }
                    }
                } catch (Exception e) {
                    stopAnim();
                    Log.e("Catch", "points::" + e.getMessage());
                    Log.e("imagePath", "" + e.toString());
                }
            }

            @Override
            public void onFailure(Call<CheckOutModel> call, Throwable t) {
                stopAnim();
                Log.e("imagePath", "" + t.toString());
                showDialog(getActivity(), getResources().getString(R.string.error_message), 2);

            }
        });

    }

    /**
     * Stores the response, refills the cart list and shows the totals as received. It also parses
     * grand_total and sub_total, sets up the express checkbox, decides whether addresses are
     * fetched and toggles the info notice.
     */
    private void noItemCheck(CheckOutModel.ODataBean data) {
        this.data = data;
        cartList.addAll(data.getCartProducts());
        adapter.notifyDataSetChanged();
        subAmt.setText("INR " + data.getSubTotal());
        delivery_charge.setText("INR " + data.getShippingCharge());
        grandAmt.setText("INR " + data.getGrandTotal());
        coinValue.setText(data.getTotal_cart_cash_points());
        Log.e("Coins", "::" + data.getTotal_cart_cash_points());

        dueAmt.setText("INR " + data.getGrandTotal());

        // Float.parseFloat throws on a non-numeric string; the caller's catch then only logs it,
        // so the remaining setup in this method is skipped.
        grand_total = Float.parseFloat(data.getGrandTotal());
        // The charge starts at the full total until points are redeemed.
        grandTotoal = grand_total + "";
        sub_total = Float.parseFloat(data.getSubTotal());

        expressTitle.setText(data.getExpress_text());

        // Sets the checkbox's enabled state and the title colour from express_status; the block
        // below can override this.
        if (data.getExpress_status().equals("1")) {
            expressCheck.setEnabled(true);
            expressTitle.setTextColor(getResources().getColor(R.color.black));
        } else {
            expressCheck.setEnabled(false);
            expressTitle.setTextColor(getResources().getColor(R.color.red));
        }


        // When express already exists the box is forced on and locked and the slot card hidden.
        // Otherwise "1" and "0" repeat the block above, and any other status leaves the box
        // unchecked and enabled with the card visible.
        if (data.getIs_express_exist().equals("1")) {
            expressCheck.setChecked(true);
            expressCheck.setEnabled(false);
            timeslotCard.setVisibility(View.GONE);
        } else if (data.getExpress_status().equals("1")) {

            expressCheck.setEnabled(true);
            expressTitle.setTextColor(getResources().getColor(R.color.black));

        } else if (data.getExpress_status().equals("0")) {
            expressCheck.setEnabled(false);
            expressTitle.setTextColor(getResources().getColor(R.color.red));
        } else {
            expressCheck.setChecked(false);
            expressCheck.setEnabled(true);
            timeslotCard.setVisibility(View.VISIBLE);
        }

        // With no saved address the list is hidden and the add label changes; otherwise the full
        // address list is fetched, because the checkout response only tells whether addresses
        // exist.
        if (data.getUserAddress().size() == 0) {
            addressRecycler.setVisibility(View.GONE);
            addAddressLay.setText(getResources().getString(R.string.add_new));
        } else {
            addressRecycler.setVisibility(View.VISIBLE);
            getAddresses();
        }

        if (sub_total > cartMaxvalue) {
            info.setVisibility(View.GONE);
        } else {
            info.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Loads the saved addresses and passes them to checkList after clearing the shared list, so
     * each call replaces the list.
     */
    private void getAddresses() {
        startAnim();
        apiInterface.getAddress(preference.getLanguageId(), preference.getToken())
                .enqueue(new Callback<AddressModel>() {
                    @Override
                    public void onResponse(Call<AddressModel> call, Response<AddressModel> response) {
                        try {
                            if (response.code() == 401) {
                                TextValidator.showDialogExpire(getActivity(), getResources().getString(R.string.multiple_login), 2, preference);
                            } else {
                                if (response.body().getStatus().equals("1")) {
                                    stopAnim();
                                    addressList.clear();
                                    checkList(response.body().getOData());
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
                    public void onFailure(Call<AddressModel> call, Throwable t) {
                        stopAnim();
                        Log.e("imagePath", "" + t.toString());
                        showDialog(getActivity(), getResources().getString(R.string.error_message), 2);

                    }
                });

    }

    // Shows the default address first; without one, the first address is marked as default
    private void checkList(List<AddressModel.ODataBean> addressList) {
        // Example: [A, B, C] with only C marked default "1" gives position 2 and C's id in
        // addressId, and the shared list becomes [C, A, B]. Only the first default found counts,
        // because the loop breaks.
        int position = 0;
        boolean isdefaultExist = false;

        for (int i = 0; i < addressList.size(); i++) {
            if (addressList.get(i).getDefault_address().equals("1")) {
                position = i;
                addressId = addressList.get(i).getShiping_details_id();
                isdefaultExist = true;
                break;
            }
        }


        // Moves the default to the front so the horizontal list opens on it.
        if (isdefaultExist) {
            this.addressList.addAll(addressList);
            AddressModel.ODataBean bean = this.addressList.get(position);
            this.addressList.remove(position);
            this.addressList.add(0, bean);
            addressAdapter.notifyDataSetChanged();
        } else {

            // Without a default, each entry is copied into a new bean and only the first copy is
            // marked "1", so the mark exists only in this screen's list and the server is not
            // told. An empty response runs no loop and leaves addressId as it was.
            for (int i = 0; i < addressList.size(); i++) {
                AddressModel.ODataBean bean = new AddressModel.ODataBean();
                if (i == 0) {
                    bean.setShiping_details_id(addressList.get(i).getShiping_details_id());
                    bean.setFirst_name(addressList.get(i).getFirst_name());
                    bean.setLast_name(addressList.get(i).getLast_name());
                    bean.setCutomer_name(addressList.get(i).getCutomer_name());
                    bean.setStreet_name(addressList.get(i).getStreet_name());
                    bean.setBuilding_name(addressList.get(i).getBuilding_name());
                    bean.setFloor_no(addressList.get(i).getFloor_no());
                    bean.setFlat_no(addressList.get(i).getFlat_no());
                    bean.setLocation(addressList.get(i).getLocation());
                    bean.setLand_mark(addressList.get(i).getLand_mark());
                    bean.setCity_name(addressList.get(i).getCity_name());
                    bean.setPlace_id(addressList.get(i).getPlace_id());
                    bean.setPlace_name(addressList.get(i).getPlace_name());
                    bean.setCountry_name(addressList.get(i).getCountry_name());
                    bean.setDial_code(addressList.get(i).getDial_code());
                    bean.setPhone_no(addressList.get(i).getPhone_no());
                    bean.setDefault_address("1");
                    bean.setAddress_type(addressList.get(i).getAddress_type());
                    bean.setCity_id(addressList.get(i).getCity_id());
                    bean.setCountry_id(addressList.get(i).getCountry_id());

                    bean.setLatitude(addressList.get(i).getLatitude());
                    bean.setLongitude(addressList.get(i).getLongitude());
                    addressId = addressList.get(i).getShiping_details_id();
                } else {
                    bean.setShiping_details_id(addressList.get(i).getShiping_details_id());
                    bean.setFirst_name(addressList.get(i).getFirst_name());
                    bean.setLast_name(addressList.get(i).getLast_name());
                    bean.setCutomer_name(addressList.get(i).getCutomer_name());
                    bean.setStreet_name(addressList.get(i).getStreet_name());
                    bean.setBuilding_name(addressList.get(i).getBuilding_name());
                    bean.setFloor_no(addressList.get(i).getFloor_no());
                    bean.setFlat_no(addressList.get(i).getFlat_no());
                    bean.setLocation(addressList.get(i).getLocation());
                    bean.setLand_mark(addressList.get(i).getLand_mark());
                    bean.setCity_name(addressList.get(i).getCity_name());
                    bean.setPlace_id(addressList.get(i).getPlace_id());
                    bean.setPlace_name(addressList.get(i).getPlace_name());
                    bean.setCountry_name(addressList.get(i).getCountry_name());
                    bean.setDial_code(addressList.get(i).getDial_code());
                    bean.setPhone_no(addressList.get(i).getPhone_no());
                    bean.setDefault_address(addressList.get(i).getDefault_address());
                    bean.setAddress_type(addressList.get(i).getAddress_type());
                    bean.setCity_id(addressList.get(i).getCity_id());
                    bean.setCountry_id(addressList.get(i).getCountry_id());
                    bean.setLatitude(addressList.get(i).getLatitude());
                    bean.setLongitude(addressList.get(i).getLongitude());
                }

                this.addressList.add(bean);
            }

            addressRecycler.setVisibility(View.VISIBLE);
            addressAdapter.notifyDataSetChanged();

        }
        // Shows the first card, which is always the selected address.
        addressRecycler.scrollToPosition(0);
    }

    /**
     * Two decimals with half-up rounding in the default locale; for example 12.5f gives "12.50",
     * and a comma locale gives "12,50".
     */
    public String getDoubleValue(float value) {
        return String.format("%.2f", Double.valueOf(value));
    }

    /**
     * Last position passed to selectedList; it may refer to either the cart list or the address
     * list.
     */
    private int mPosition;

    /**
     * Routes adapter taps by type: "plus" and "minus" use the position as an index into cartList,
     * "edit" and "default" use it as an index into addressList, and "delete" does nothing here.
     */
    @Override
    public void selectedList(String type, int position) {
        this.mPosition = position;
        if (type.equals("plus")) {

            doAddItem(position);

        } else if (type.equals("minus")) {

            doMinusItem(position);

        } else if (type.equals("delete")) {

        } else if (type.equals("edit")) {

            doEditItem(position);

        } else if (type.equals("default")) {

            makeDefaultItem(position);
        }
    }

    /**
     * Opens the address form with the chosen address as its "data" argument.
     */
    private void doEditItem(int position) {
        Fragment fragment = new AddAddressFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", addressList.get(position));
        fragment.setArguments(bundle);
        getHome().addFragment(fragment);
    }

    /**
     * The server returns the updated address list, which goes back through checkList so the new
     * default moves to the front and becomes addressId.
     */
    private void makeDefaultItem(int position) {
        startAnim();
        apiInterface.setDefaultAddress(preference.getLanguageId(), preference.getToken(), addressList.get(position).getShiping_details_id())
                .enqueue(new Callback<AddressModel>() {
                    @Override
                    public void onResponse(Call<AddressModel> call, Response<AddressModel> response) {
                        try {
                            if (response.code() == 401) {
                                TextValidator.showDialogExpire(getActivity(), getResources().getString(R.string.multiple_login), 2, preference);
                            } else {
                                if (response.body().getStatus().equals("1")) {
                                    stopAnim();
                                    addressList.clear();
                                    checkList(response.body().getOData());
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
                    public void onFailure(Call<AddressModel> call, Throwable t) {
                        stopAnim();
                        Log.e("imagePath", "" + t.toString());
                        showDialog(getActivity(), getResources().getString(R.string.error_message), 2);

                    }
                });
    }

    /**
     * Adds one unit of the item, using the product's attribute and product ids. If the returned
     * cart is empty the screen backs out; otherwise checkout data is reloaded for the new totals.
     */
    private void doAddItem(final int position) {
        startAnim();
        apiInterface.addToCart(TextValidator.getDeviceId(getActivity()), cartList.get(position).getProduct_attrb_id(),
                cartList.get(position).getProduct_id(), "0", "1", "0", preference.getLanguageId(), preference.getToken(), "INR")
                .enqueue(new Callback<CartModel>() {
                    @Override
                    public void onResponse(Call<CartModel> call, Response<CartModel> response) {
                        try {
                            if (response.code() == 401) {
                                TextValidator.showDialogExpire(getActivity(), getResources().getString(R.string.multiple_login), 2, preference);
                            } else {
                                if (response.body().getStatus().equals("1")) {
                                    stopAnim();
                                    if (response.body().getOData().getCartProducts().size() == 0) {
                                        getActivity().onBackPressed();
                                    } else {
                                        getConfiemData();
                                    }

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
                    public void onFailure(Call<CartModel> call, Throwable t) {
                        stopAnim();
                        Log.e("imagePath", "" + t.toString());
                        showDialog(getActivity(), getResources().getString(R.string.error_message), 2);

                    }
                });

    }

    /**
     * Lowers the item's quantity by one. As with adding, an empty returned cart leaves the screen
     * and anything else reloads the totals.
     */
    private void doMinusItem(int position) {
        startAnim();
        apiInterface.reduceCart(TextValidator.getDeviceId(getActivity()), cartList.get(position).getProduct_attrb_id(),
                cartList.get(position).getProduct_id(), "1", "", preference.getLanguageId(), preference.getToken(), "INR")
                .enqueue(new Callback<CartModel>() {
                    @Override
                    public void onResponse(Call<CartModel> call, Response<CartModel> response) {
                        try {
                            if (response.code() == 401) {
                                TextValidator.showDialogExpire(getActivity(), getResources().getString(R.string.multiple_login), 2, preference);
                            } else {
                                if (response.body().getStatus().equals("1")) {
                                    stopAnim();
                                    if (response.body().getOData().getCartProducts().size() == 0) {
                                        getActivity().onBackPressed();
                                    } else {
                                        getConfiemData();
                                    }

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
                    public void onFailure(Call<CartModel> call, Throwable t) {
                        stopAnim();
                        Log.e("imagePath", "" + t.toString());
                        showDialog(getActivity(), getResources().getString(R.string.error_message), 2);

                    }
                });
    }

    /**
     * Static, so the slot list and its labels are shared by every instance of this fragment and
     * outlive it.
     */
    public static List<TimeSlotModel.ODataBean.SlotDeliveryBean> timesData = new ArrayList<>();
    public static String[] timeitems;

    /**
     * Loads slots for the current date and time into a label array that runs parallel to
     * timesData, so a popup position indexes both. Each tap on the slot card starts a new request.
     */
    public void getTimeslot() {
        startAnim();
        apiInterface.getTimeSlot(preference.getToken(), currentTime, currentDate)
                .enqueue(new Callback<TimeSlotModel>() {
                    @Override
                    public void onResponse(Call<TimeSlotModel> call, Response<TimeSlotModel> response) {
                        stopAnim();
                        try {
                            if (response.code() == 401) {
                                TextValidator.showDialogExpire(getActivity(), getResources().getString(R.string.multiple_login), 2, preference);
                            } else {
                                if (response.body().getStatus().equals("1")) {
                                    timeitems = new String[response.body().getOData().getSlot_delivery().size()];
                                    for (int i = 0; i < response.body().getOData().getSlot_delivery().size(); i++) {
                                        timeitems[i] = response.body().getOData().getSlot_delivery().get(i).getTiming();
                                    }
                                    // Empties the list from the earlier response before pointing
                                    // at the new one.
                                    timesData.clear();
                                    timesData = response.body().getOData().getSlot_delivery();

                                    TextValidator.hideKeyBoard(getActivity());
                                    new ListPopupWindow.Builder(getActivity(), new PickerListener() {
                                        // Stores the picked slot's id and timing for the order
                                        // calls and clears any error on the slot text.
                                        @Override
                                        public void setValue(int position) {
                                            timeslotTXT.setText(timesData.get(position).getTiming());
                                            timeId = timesData.get(position).getId();
                                            selectedTime = timesData.get(position).getTiming();
                                            timeslotTXT.setError(null);
                                            Log.e("Time SLot seletec", "::" + selectedTime);
                                        }
                                    }).setStringArray(timeitems).build().showPopWin(getActivity());

                                } else {

                                    showDialog(getActivity(), response.body().getMessage(), 2);
                                }
                            }
                        } catch (Exception e) {
                            stopAnim();
                            Log.e("Catch", "Time::" + e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<TimeSlotModel> call, Throwable t) {
                        stopAnim();
                        Log.e("Response", "Time::" + t.getMessage());
                    }
                });
    }

    /**
     * Hides the host views again when coming back, in case another screen showed them.
     */
    @Override
    public void onResume() {
        super.onResume();
        getActivity().findViewById(R.id.cardview).setVisibility(View.GONE);
        getActivity().findViewById(R.id.category_lay).setVisibility(View.GONE);
    }

    /**
     * Restores the host views this screen hid.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().findViewById(R.id.cardview).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.category_lay).setVisibility(View.VISIBLE);
    }

    /**
     * Handles only request code 100 from launchSdkUI, whatever the result code. The
     * "payu_response" JSON is parsed with Gson, and a status of exactly "success" reports success,
     * while any other status reports a failure.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) {
            if (data != null) {
                String response = data.getStringExtra("payu_response");
                Log.e("Response : ", response);
                GatewayResponse gatewayResponse = new GatewayResponse();
                Gson gson = new Gson();

                // Parses the same extra again; the GatewayResponse created just above is replaced.
                gatewayResponse = gson.fromJson(data.getStringExtra("payu_response"), GatewayResponse.class);
                if (gatewayResponse.getStatus().equals("success")) {
                    PaymentSuccess(gatewayResponse);
                } else {
                    paymentFailed(gatewayResponse);
                }
            } else {
                Toast.makeText(getContext(), getString(R.string.could_not_receive_data), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Forwards the gateway fields to the server; on status "1" it opens the failed-transaction
     * page with the order number and keeps this activity open.
     */
    void paymentFailed(GatewayResponse s) {
        startAnim();
        apiInterface.paymentFailed(preference.getToken(), s.getTxnid(), s.getStatus(), s.getFirstname(), s.getAmount(),
                s.getHash(), s.getKey(), s.getProductinfo(), s.getEmail(), s.getAdditionalCharges(), preference.getLanguage()).enqueue(new Callback<PlaceOrderModel>() {
            @Override
            public void onResponse(Call<PlaceOrderModel> call, Response<PlaceOrderModel> response) {
                stopAnim();
                try {
                    if (response.code() == 401) {
                        TextValidator.showDialogExpire(getActivity(), getResources().getString(R.string.multiple_login), 2, preference);
                    } else {
                        if (response.body().getStatus().equals("1")) {
                            Intent intent = new Intent(getActivity(), FailedTransationActivity.class);
                            intent.putExtra("order_id", response.body().getOData().getOrder_no());
                            startActivity(intent);
                        } else {
                            TextValidator.showDialog(getActivity(), response.body().getMessage(), 2);
                        }
                    }
                } catch (Exception e) {
                    stopAnim();
                    showDialog(getActivity(), getResources().getString(R.string.error_message), 2);
                }
            }

            @Override
            public void onFailure(Call<PlaceOrderModel> call, Throwable t) {
                stopAnim();
                showDialog(getActivity(), getResources().getString(R.string.error_message), 2);
            }
        });
    }

    /**
     * Forwards the gateway fields to the server; on status "1" it opens ThanksPage and finishes
     * the activity, the same ending as a cash-on-delivery order.
     */
    void PaymentSuccess(GatewayResponse s) {
        startAnim();
        apiInterface.paymentSuccess(preference.getToken(), s.getTxnid(), s.getStatus(), s.getFirstname(), s.getAmount(),
                s.getHash(), s.getKey(), s.getProductinfo(), s.getEmail(), s.getAdditionalCharges(), preference.getLanguage()).enqueue(new Callback<PlaceOrderModel>() {
            @Override
            public void onResponse(Call<PlaceOrderModel> call, Response<PlaceOrderModel> response) {
                stopAnim();
                try {
                    if (response.code() == 401) {
                        TextValidator.showDialogExpire(getActivity(), getResources().getString(R.string.multiple_login), 2, preference);
                    } else {
                        if (response.body().getStatus().equals("1")) {
                            Intent intent_ = new Intent(getActivity(), ThanksPage.class);
                            intent_.putExtra("order_id", response.body().getOData().getOrder_no());
                            startActivity(intent_);
                            getActivity().finish();
                        } else {
                            TextValidator.showDialog(getActivity(), response.body().getMessage(), 2);
                        }
                    }
                } catch (Exception e) {
                    stopAnim();
                    showDialog(getActivity(), getResources().getString(R.string.error_message), 2);
                }
            }

            @Override
            public void onFailure(Call<PlaceOrderModel> call, Throwable t) {
                stopAnim();
                showDialog(getActivity(), getResources().getString(R.string.error_message), 2);
            }
        });
    }

    /**
     * Builds PayU parameters from the invoice id, the possibly points-reduced amount and user
     * details. It then chooses the environment and salt and goes on to hashing and launching the
     * SDK screen.
     */
    public void navigateToBaseActivity(String invoice_no) {
        merchantKey = "YOUR_PAYU_MERCHANT_KEY";
        String amount = grandTotoal;
        String email = preference.getEmail();
        int environment;
        // The environment is 2 only when the production string resource is exactly "Test", and 0
        // for any other value.
        if ("Test".equals(getResources().getString(R.string.production))) {
            environment = 2;
        } else {
            environment = 0;
        }
        // Credentials take the form key:email; because they are set here, generateHashFromSDK also
        // computes the stored-card hashes.
        userCredentials = merchantKey + ":" + email;

        // Creating Payment Params
        mPaymentParams = new PaymentParams();

        mPaymentParams.setKey(merchantKey);
        mPaymentParams.setAmount(amount);
        mPaymentParams.setProductInfo("Sample Shop");

        mPaymentParams.setFirstName(preference.getName());
        mPaymentParams.setEmail("orders@shop.example");
        mPaymentParams.setPhone("");

        // The subvention amount equals the charged amount, so it is non-empty once noItemCheck has
        // run and the subvention hash gets computed.
        mPaymentParams.setSubventionAmount(grandTotoal);

        mPaymentParams.setSubventionEligibility("all");

        // The server's invoice id is the transaction id, which ties the gateway result back to
        // that invoice.
        mPaymentParams.setTxnId(invoice_no);
        mPaymentParams.setSurl("https://payu.herokuapp.com/success"); // On Success URL
        mPaymentParams.setFurl("https://payu.herokuapp.com/failure"); // On Failure URL

        // Notifications go to the same address as success.
        mPaymentParams.setNotifyURL(mPaymentParams.getSurl());
        mPaymentParams.setUdf1("udf1");
        mPaymentParams.setUdf2("udf2");
        mPaymentParams.setUdf3("udf3");
        mPaymentParams.setUdf4("udf4");
        mPaymentParams.setUdf5("udf5");

        mPaymentParams.setUserCredentials(userCredentials);

        // Setup PayU Config
        payuConfig = new PayuConfig();
        payuConfig.setEnvironment(environment);

        // Both branches set the salt, so one value covers both environments.
        if (environment == 2) {
            salt = "YOUR_PAYU_SALT";
        } else {

            salt = "YOUR_PAYU_SALT";
        }
        generateHashFromSDK(mPaymentParams, salt);
    }

    /**
     * Computes every hash the PayU UI needs and then launches it. The payment hash comes from
     * PayUChecksum over the parameter fields, the subvention hash from a SHA-512 of a pipe-joined
     * string, and the command hashes from calculateHash. Card hashes are computed only when
     * credentials are set, and offer hashes only when an offer key exists.
     */
    public void generateHashFromSDK(PaymentParams mPaymentParams, String salt) {
        PayuHashes payuHashes = new PayuHashes();
        PostData postData = new PostData();

        // payment Hash;
        checksum = null;
        checksum = new PayUChecksum();

        checksum.setAmount(mPaymentParams.getAmount());
        checksum.setKey(mPaymentParams.getKey());

        checksum.setTxnid(mPaymentParams.getTxnId());
        checksum.setEmail(mPaymentParams.getEmail());
        checksum.setSalt(salt);

        checksum.setProductinfo(mPaymentParams.getProductInfo());
        checksum.setFirstname(mPaymentParams.getFirstName());
        checksum.setUdf1(mPaymentParams.getUdf1());
        checksum.setUdf2(mPaymentParams.getUdf2());
        checksum.setUdf3(mPaymentParams.getUdf3());
        checksum.setUdf4(mPaymentParams.getUdf4());
        checksum.setUdf5(mPaymentParams.getUdf5());


        postData = checksum.getHash();
        // A code of 0 means the checksum succeeded; with any other code the payment hash is left
        // unset.
        if (postData.getCode() == 0) {
            payuHashes.setPaymentHash(postData.getResult());
        }


        // The string is key|txnid|amount|productinfo|firstname|email|udf1|udf2|udf3|udf4|udf5,
        // then six empty fields, then salt|subventionAmount, in exactly that order. Changing the
        // order or the number of pipes changes the digest.
        if (mPaymentParams.getSubventionAmount() != null && !mPaymentParams.getSubventionAmount().isEmpty()) {
            subventionHash = calculateHash(mPaymentParams.getKey()
                    + "|" + mPaymentParams.getTxnId()
                    + "|" + mPaymentParams.getAmount()
                    + "|" + mPaymentParams.getProductInfo()
                    + "|" + mPaymentParams.getFirstName()
                    + "|" + mPaymentParams.getEmail()
                    + "|" + mPaymentParams.getUdf1()
                    + "|" + mPaymentParams.getUdf2()
                    + "|" + mPaymentParams.getUdf3()
                    + "|" + mPaymentParams.getUdf4()
                    + "|" + mPaymentParams.getUdf5()
                    + "||||||"
                    + salt
                    + "|"
                    + mPaymentParams.getSubventionAmount()
            );
        }

        // With no credentials the command hashes use the literal "default", and the card hashes
        // below are skipped.
        String credentials = mPaymentParams.getUserCredentials() == null ? "default" : mPaymentParams.getUserCredentials();

        // getting payment_related_details hash
        String key = mPaymentParams.getKey();
        postData = calculateHash(key, "payment_related_details_for_mobile_sdk", credentials, salt);
        if (postData != null && postData.getCode() == 0) {
            payuHashes.setPaymentRelatedDetailsForMobileSdkHash(postData.getResult());
        }

        // getting vas_for_mobile_sdk hash
        postData = calculateHash(key, "vas_for_mobile_sdk", "default", salt);
        if (postData != null && postData.getCode() == 0) {
            payuHashes.setVasForMobileSdkHash(postData.getResult());
        }

        // getting get_merchant_ibibo_codes hash
        postData = calculateHash(key, "get_merchant_ibibo_codes", "default", salt);
        if (postData != null && postData.getCode() == 0) {
            payuHashes.setMerchantIbiboCodesHash(postData.getResult());
        }

        // Card hashes need real user credentials; in this fragment's flow credentials are always
        // key:email, so all four are computed.
        if (!credentials.contentEquals("default")) {
            // getting get_user_cards hash
            postData = calculateHash(key, "get_user_cards", credentials, salt);
            if (postData != null && postData.getCode() == 0) {
                payuHashes.setStoredCardsHash(postData.getResult());
            }


            // getting save_user_card hash
            postData = calculateHash(key, "save_user_card", credentials, salt);
            if (postData != null && postData.getCode() == 0) {
                payuHashes.setSaveCardHash(postData.getResult());
            }

            // getting delete_user_card hash
            postData = calculateHash(key, "delete_user_card", credentials, salt);
            if (postData != null && postData.getCode() == 0) {
                payuHashes.setDeleteCardHash(postData.getResult());
            }

            // getting edit_user_card hash
            postData = calculateHash(key, "edit_user_card", credentials, salt);
            if (postData != null && postData.getCode() == 0) {
                payuHashes.setEditCardHash(postData.getResult());
            }

        }

        if (mPaymentParams.getOfferKey() != null) {
            postData = calculateHash(key, "offer_key", mPaymentParams.getOfferKey(), salt);
            if (postData.getCode() == 0) {
                payuHashes.setCheckOfferStatusHash(postData.getResult());
            }
        }

        if (mPaymentParams.getOfferKey() != null) {
            postData = calculateHash(key, "check_offer_status", mPaymentParams.getOfferKey(), salt);
            if (postData != null && postData.getCode() == 0) {
                payuHashes.setCheckOfferStatusHash(postData.getResult());
            }
        }

        launchSdkUI(payuHashes);
    }


    /**
     * Uses a fresh PayUChecksum for each command, with the value as var1, and reassigns the shared
     * checksum field each time.
     */
    private PostData calculateHash(String key, String command, String value, String salt) {
        checksum = null;
        checksum = new PayUChecksum();
        checksum.setKey(key);
        checksum.setCommand(command);
        checksum.setVar1(value);
        checksum.setSalt(salt);
        return checksum.getHash();
    }

    /**
     * The extra names are the keys PayUBaseActivity reads, and request code 100 must match the
     * check in onActivityResult.
     */
    public void launchSdkUI(PayuHashes payuHashes) {

        Intent intent = new Intent(getContext(), PayUBaseActivity.class);
        intent.putExtra("payuConfig", payuConfig);
        intent.putExtra("payment_params", mPaymentParams);

        intent.putExtra("subventionHash", subventionHash);
        intent.putExtra("salt", salt);
        intent.putExtra("payu_hashes", payuHashes);

        startActivityForResult(intent, 100);

    }


    // SHA-512 of the given string as lowercase hex
    private String calculateHash(String hashString) {
        // Returns the SHA-512 of the string as 128 lowercase hex characters, using the platform
        // default charset for the bytes, and returns "ERROR" if the digest cannot be computed.
        try {
            StringBuilder hash = new StringBuilder();
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-512");
            messageDigest.update(hashString.getBytes());
            byte[] mdbytes = messageDigest.digest();
            for (byte hashByte : mdbytes) {
                // Adding 0x100 forces three hex digits, and substring drops the leading 1, which
                // keeps a zero pad. For example 0x0A gives 266, "10a" and then "0a", and -1 gives
                // 255 + 256 = 511, "1ff" and then "ff".
                hash.append(Integer.toString((hashByte & 0xff) + 0x100, 16).substring(1));
            }
            return hash.toString();
        } catch (Exception e) {
            return "ERROR";
        }
    }


}
