/*
 * Shows the user's address book as a vertical list and lets the user add, edit, delete or choose
 * the default address. init binds the views, attaches an AddressAdapter to the shared addressList
 * and starts the first load. The adapter reports taps back through selectedList as an action word
 * plus a row index. Loading, deleting and setting the default each send one request with the
 * stored language id and token. On status "1", each of them clears addressList and rebuilds it
 * through noItemCheck and checkList from the address list carried in that same response. Adding
 * and editing both open AddAddressFragment; only the edit path passes the chosen row.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briterix.foi.Adapters.AddressAdapter;
import com.briterix.foi.Base.BaseFragment;
import com.briterix.foi.Interfaces.ListSelector;
import com.briterix.foi.Models.AddressModel;
import com.briterix.foi.R;
import com.briterix.foi.Utilities.TextValidator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddressFragment extends BaseFragment implements ListSelector {

    ImageView back;
    TextView title_name;
    LinearLayout addAddressLay, empty_lay;
    RecyclerView addressRecycler;
    RelativeLayout recyclerLay;


    /**
     * The adapter is built once with this list instance. Each reload clears and refills this same
     * instance instead of replacing it, so the adapter keeps seeing the current rows.
     */
    private AddressAdapter addressAdapter;
    private List<AddressModel.ODataBean> addressList = new ArrayList<>();


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views are looked up only here, after onCreateView has inflated address_fragment, because
        // findViewById needs the inflated layout.
        init(view);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.address_fragment, container, false);
    }

    private void init(View view) {

        addAddressLay = view.findViewById(R.id.addAddressLay);
        empty_lay = view.findViewById(R.id.empty_lay);
        title_name = view.findViewById(R.id.title_name);
        back = view.findViewById(R.id.back);
        addressRecycler = view.findViewById(R.id.addressRecycler);
        recyclerLay = view.findViewById(R.id.recyclerLay);

        title_name.setText(getResources().getString(R.string.my_addressbook));


        addressRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        // The "address" tag is handed to the adapter as given. Its rows report delete, edit and
        // default actions back to selectedList on this fragment.
        addressAdapter = new AddressAdapter(getContext(), addressList, this, "address");
        addressRecycler.setAdapter(addressAdapter);

        addAddressLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike doEditItem, no "data" argument is set, so AddAddressFragment is opened
                // with no address attached.
                getHome().addFragment(new AddAddressFragment());
            }
        });


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });


        // The first load runs only after the adapter is attached, so its callback can fill
        // addressList and notify an adapter that already exists.
        getAddressess();

    }

    /**
     * Loads the address list. On a 401 only the session-expired dialog is shown. On status "1" the
     * list is rebuilt from the response; any other status shows the server message. A non-401
     * error response has no parsed body, so body() is null and the exception goes to the catch,
     * which stops the loader, logs and shows a general error.
     */
    private void getAddressess() {

        startAnim();
        apiInterface.getAddress(preference.getLanguageId(), preference.getToken()).enqueue(new Callback<AddressModel>() {
            @Override
            public void onResponse(Call<AddressModel> call, Response<AddressModel> response) {
                try {
                    if (response.code() == 401) {
                        TextValidator.showDialogExpire(getActivity(), getResources().getString(R.string.multiple_login), 2, preference);
                    } else {
                        if (response.body().getStatus().equals("1")) {
                            stopAnim();
                            addressList.clear();
                            // The clear must come before noItemCheck because checkList only
                            // appends; without it every reload would repeat each row.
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
                    // getResources() throws on a fragment that is no longer attached, so the error
                    // dialog is skipped once the user has left this screen. stopAnim and the log
                    // still run first.
                    if (!isAdded()) return;
                    showDialog(getActivity(), getResources().getString(R.string.something_wrong), 2);
                }
            }

            @Override
            public void onFailure(Call<AddressModel> call, Throwable t) {
                stopAnim();
                if (!isAdded()) return;
                Log.e("imagePath", "" + t.toString());
                showDialog(getActivity(), getResources().getString(R.string.error_message), 2);
            }
        });
    }

    /**
     * Dispatches the adapter's action words. "delete" asks for confirmation first, while "edit"
     * and "default" act at once; any other word is ignored. position indexes addressList as it
     * stands when the action arrives.
     */
    @Override
    public void selectedList(String from, int position) {
        if (from.equals("delete")) {
            showDial(getActivity(), getResources().getString(R.string.delete_address), 1, position);
        } else if (from.equals("edit")) {
            doEditItem(position);
        } else if (from.equals("default")) {
            makeDefaultItem(position);
        }
    }


    //Confirmation dialog; confirming deletes the address at the given position
    public void showDial(Activity activity, String message, int status, int position) {
        // The dialog cannot be closed by back or by an outside tap, so only its two buttons
        // dismiss it. The cancel button is made visible here as the way out without deleting. The
        // confirm button dismisses the dialog before doDeleteItem starts the loader. Example:
        // selectedList passes status 1, so the tick icon is shown.
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.logout_popup);

        TextView titles = dialog.findViewById(R.id.titles);
        titles.setText(message);

        ImageView stat_img = dialog.findViewById(R.id.stat_img);
        if (status == 1)
            stat_img.setImageResource(R.drawable.ic_tick);
        else
            stat_img.setImageResource(R.drawable.ic_close);

        Button dismiss_alert_btn = dialog.findViewById(R.id.dismiss_alert_btn);
        Button cancel = dialog.findViewById(R.id.cancel);
        cancel.setVisibility(View.VISIBLE);
        dismiss_alert_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                doDeleteItem(position);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The window background is replaced with a transparent one, so only the logout_popup
        // layout's own drawing is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }


    /**
     * Chooses between the empty view and the list. Zero addresses shows empty_lay and hides
     * recyclerLay; otherwise checkList fills the list. A null OData list throws here and lands in
     * the calling callback's catch.
     */
    private void noItemCheck(AddressModel addressModel) {
        if (addressModel.getOData().size() == 0) {
            empty_lay.setVisibility(View.VISIBLE);
            recyclerLay.setVisibility(View.GONE);
        } else {
            checkList(addressModel.getOData());
        }
    }

    /**
     * Looks for any row whose default_address is "1". If one is found, all rows are appended
     * unchanged. Otherwise each row is copied into a new bean: the first gets default_address "1"
     * and the rest keep their own value. This happens only on this screen; no request is sent.
     * Example: flags "0","0","0" become "1","0","0", while flags "0","1" are appended as they
     * came. A null default_address throws NullPointerException, which the calling callback's catch
     * handles.
     */
    private void checkList(List<AddressModel.ODataBean> datas) {

        boolean isDefault = false;

        for (int i = 0; i < datas.size(); i++) {

            if (datas.get(i).getDefault_address().equals("1")) {
                isDefault = true;
                break;
            }
        }

        if (isDefault) {
            recyclerLay.setVisibility(View.VISIBLE);
            empty_lay.setVisibility(View.GONE);
            addressList.addAll(datas);
            addressAdapter.notifyDataSetChanged();
        } else {

            // No default address: mark the first one as default
            for (int i = 0; i < datas.size(); i++) {
                // A new bean is built for every row, so the response objects are not modified. The
                // two branches copy the same fields and differ only in default_address.
                AddressModel.ODataBean bean = new AddressModel.ODataBean();
                if (i == 0) {
                    bean.setShiping_details_id(datas.get(i).getShiping_details_id());
                    bean.setFirst_name(datas.get(i).getFirst_name());
                    bean.setLast_name(datas.get(i).getLast_name());
                    bean.setCutomer_name(datas.get(i).getCutomer_name());
                    bean.setStreet_name(datas.get(i).getStreet_name());
                    bean.setBuilding_name(datas.get(i).getBuilding_name());
                    bean.setFloor_no(datas.get(i).getFloor_no());
                    bean.setFlat_no(datas.get(i).getFlat_no());
                    bean.setLocation(datas.get(i).getLocation());
                    bean.setLand_mark(datas.get(i).getLand_mark());
                    bean.setCity_name(datas.get(i).getCity_name());
                    bean.setCountry_name(datas.get(i).getCountry_name());
                    bean.setDial_code(datas.get(i).getDial_code());
                    bean.setPhone_no(datas.get(i).getPhone_no());
                    bean.setDefault_address("1");
                    bean.setAddress_type(datas.get(i).getAddress_type());
                    bean.setCity_id(datas.get(i).getCity_id());
                    bean.setCountry_id(datas.get(i).getCountry_id());
                    bean.setLatitude(datas.get(i).getLatitude());
                    bean.setLongitude(datas.get(i).getLongitude());
                    bean.setPlace_id(datas.get(i).getPlace_id());
                    bean.setPlace_name(datas.get(i).getPlace_name());
                } else {
                    bean.setShiping_details_id(datas.get(i).getShiping_details_id());
                    bean.setFirst_name(datas.get(i).getFirst_name());
                    bean.setLast_name(datas.get(i).getLast_name());
                    bean.setCutomer_name(datas.get(i).getCutomer_name());
                    bean.setStreet_name(datas.get(i).getStreet_name());
                    bean.setBuilding_name(datas.get(i).getBuilding_name());
                    bean.setFloor_no(datas.get(i).getFloor_no());
                    bean.setFlat_no(datas.get(i).getFlat_no());
                    bean.setLocation(datas.get(i).getLocation());
                    bean.setLand_mark(datas.get(i).getLand_mark());
                    bean.setCity_name(datas.get(i).getCity_name());
                    bean.setCountry_name(datas.get(i).getCountry_name());
                    bean.setDial_code(datas.get(i).getDial_code());
                    bean.setPhone_no(datas.get(i).getPhone_no());
                    bean.setDefault_address(datas.get(i).getDefault_address());
                    bean.setAddress_type(datas.get(i).getAddress_type());
                    bean.setCity_id(datas.get(i).getCity_id());
                    bean.setCountry_id(datas.get(i).getCountry_id());
                    bean.setLatitude(datas.get(i).getLatitude());
                    bean.setLongitude(datas.get(i).getLongitude());
                    bean.setPlace_id(datas.get(i).getPlace_id());
                    bean.setPlace_name(datas.get(i).getPlace_name());
                }

                addressList.add(bean);
            }
            recyclerLay.setVisibility(View.VISIBLE);
            empty_lay.setVisibility(View.GONE);
            addressAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Sends the chosen row's shipping-details id to setDefaultAddress. On status "1", the response
     * carries the updated list, which replaces addressList through noItemCheck. A 401 shows only
     * the session-expired dialog. An exception in the handler, such as a null body from another
     * error code, stops the loader and logs without showing any dialog.
     */
    private void makeDefaultItem(int position) {

        startAnim();
        // The id is read from addressList before the request is sent, so position must still index
        // the current list at this point.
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
                    public void onFailure(Call<AddressModel> call, Throwable t) {
                        stopAnim();
                        if (!isAdded()) return;
                        Log.e("imagePath", "" + t.toString());
                        showDialog(getActivity(), getResources().getString(R.string.error_message), 2);
                    }
                });

    }

    /**
     * The selected bean is passed whole as a Serializable under "data". AddAddressFragment
     * therefore receives every field of this row, including its ids and coordinates.
     */
    private void doEditItem(int position) {

        Fragment fragment = new AddAddressFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", addressList.get(position));
        fragment.setArguments(bundle);
        getHome().addFragment(fragment);
    }

    /**
     * Runs only after the user confirms in showDial. On status "1", the server message is shown as
     * a toast and the list returned by the delete call replaces addressList. Deleting the last
     * address therefore leads straight to the empty view. The 401 and exception handling match
     * makeDefaultItem.
     */
    private void doDeleteItem(int position) {
        startAnim();
        apiInterface.deleteAddress(preference.getLanguageId(), preference.getToken(), addressList.get(position).getShiping_details_id())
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
                                    showToast(response.body().getMessage(), 1);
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
                    public void onFailure(Call<AddressModel> call, Throwable t) {
                        stopAnim();
                        if (!isAdded()) return;
                        Log.e("imagePath", "" + t.toString());
                        showDialog(getActivity(), getResources().getString(R.string.error_message), 2);
                    }
                });

    }
}
