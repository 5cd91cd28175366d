/*
 * Shows a form for creating or editing a delivery address and sends it to the server through the
 * Retrofit apiInterface. The form is pre-filled either from a serialized address passed in the
 * arguments or from stored preferences. Country, dial code, city and place are chosen from list
 * popups fed by the shared Constants lists and the static place lists, while the map picker
 * returns coordinates through onActivityResult with request code 100. The ids and coordinates
 * picked this way are held in string fields and read when a submit passes validation. A device
 * location-settings check also runs each time the view is set up.
 */
package com.briterix.foi.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.briterix.foi.R;
import com.briterix.foi.Base.BaseFragment;
import com.briterix.foi.Interfaces.CountryOrCityListener;
import com.briterix.foi.Interfaces.PickerListener;
import com.briterix.foi.Models.AddressModel;
import com.briterix.foi.Models.CityModel;
import com.briterix.foi.Models.CountryModel;
import com.briterix.foi.Models.PlacesModel;
import com.briterix.foi.Utilities.Constants;
import com.briterix.foi.Utilities.ListPopupWindow;
import com.briterix.foi.Utilities.TextValidator;
import com.briterix.foi.Utilities.Validation;
import com.briterix.foi.placepicker.MapsActivity;
import com.briterix.foi.placepicker.PlaceCustomModel;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements CountryOrCityListener so that TextValidator can hand fetched country and city lists
 * back to getCountryList and getCityList.
 */
public class AddAddressFragment extends BaseFragment implements CountryOrCityListener {
    EditText etFName, etLName, etNumber, etLocation, etfloor, etFlat, etBuilding, etStreet, etLandmark;
    Button submit;
    EditText etCountry, etCity, etPlace;
    ImageView back, cart, search;
    TextView title_name, tvCode;
    /**
     * Ids and coordinates are kept as strings and sent as they are; an empty string means "not
     * chosen", which the city and place click handlers check. country_id starts as "2" but init
     * replaces it from preferences or showData. address_type is "0" for home and "1" otherwise,
     * and default_address becomes "1" once the switch is checked.
     */
    String lat = "", logi = "", address_id = "", cityId = "", placeId = "", country_id = "2",address_type = "0"
    ,default_address = "0";
    private static final int LOCATIONPERMISSION = 101;
    /**
     * Static, so these are shared by all instances; getPlaces rebuilds both on each successful
     * response, with placeItems[i] holding the name of placeData.get(i).
     */
    public static String[] placeItems;
    public static List<PlacesModel.ODataBean> placeData = new ArrayList<>();
    /**
     * Passed to startResolutionForResult so that onActivityResult can tell the settings dialog's
     * answer apart from the map picker's code 100.
     */
    protected static final int REQUEST_CHECK_SETTINGS = 0x1;
    /**
     * bean is set only when arguments are present, and isUpdate then makes submit call
     * updateAddress and stops init from overwriting the place name with the stored one.
     */
    private AddressModel.ODataBean bean;
    private boolean isUpdate = false;
    Switch switch1;
    RadioButton home,work;
    RadioGroup radio_group;
    /**
     * Label of the checked radio button; addAddress compares it with the home_address string to
     * derive address_type again just before sending.
     */
    String value = "";
    LinearLayout codeLay;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.add_address_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The title set here is set again in init once it is known whether this is add or edit
        // mode.
        setTitle(this, getResources().getString(R.string.add_new_address));
        init(view);
    }

    private void init(View rootView) {


        back = rootView.findViewById(R.id.back);
        search = rootView.findViewById(R.id.search);
        cart = rootView.findViewById(R.id.cart);
        submit = rootView.findViewById(R.id.submit);
        etFName = rootView.findViewById(R.id.etFName);
        tvCode = rootView.findViewById(R.id.tvCode);
        etLName = rootView.findViewById(R.id.etLName);
        etNumber = rootView.findViewById(R.id.etNumber);
        etLocation = rootView.findViewById(R.id.etLocation);
        etfloor = rootView.findViewById(R.id.etfloor);
        etFlat = rootView.findViewById(R.id.etFlat);
        etBuilding = rootView.findViewById(R.id.etBuilding);
        etStreet = rootView.findViewById(R.id.etStreet);
        etCountry = rootView.findViewById(R.id.etCountry);
        etCity = rootView.findViewById(R.id.etCity);
        etLandmark = rootView.findViewById(R.id.etLandmark);
        etPlace = rootView.findViewById(R.id.etPlace);
        codeLay = rootView.findViewById(R.id.codeLay);
        radio_group = rootView.findViewById(R.id.radio_group);
        switch1 = rootView.findViewById(R.id.switch1);
        home = rootView.findViewById(R.id.home);
        work = rootView.findViewById(R.id.work);

        // Reads whichever button the layout checks by default; getCheckedRadioButtonId gives -1
        // when none is checked, findViewById then returns null and getText would throw, so the
        // layout must keep one checked.
        int selectedId = radio_group.getCheckedRadioButtonId();

        RadioButton radioButton = rootView.findViewById(selectedId);
        value = radioButton.getText().toString();

        // Starts the country fetch, whose result lands in getCountryList and fills
        // Constants.countriesData and Constants.items; the country and dial-code pickers read
        // those static fields whenever they are tapped.
        TextValidator.getCountryList(getActivity(), apiInterface,   preference, this);
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Keeps value and address_type in step with the selection; any id other than home,
                // such as work, maps to "1".
                value = ((RadioButton) radioGroup.findViewById(i)).getText().toString();
                if (i == R.id.home) {
                    address_type = "0";
                } else {
                    address_type = "1";
                }

            }
        });

        // Edit mode: the "data" argument must hold a serialized AddressModel.ODataBean, and
        // showData copies its ids over the field defaults.
        if (getArguments() != null) {
            bean = (AddressModel.ODataBean) getArguments().getSerializable("data");
            setTitle(this, getResources().getString(R.string.edit_address));
            submit.setText(getResources().getString(R.string.update));
            isUpdate = true;
            showData(bean);
        } else {
            setTitle(this, getResources().getString(R.string.add_new_address));
            // Add mode pre-fills from stored profile values, including the country and city ids,
            // so the place picker works without choosing a city first.
            etFName.setText(preference.getName());
            tvCode.setText(preference.getDialCode());
            etNumber.setText(preference.getphone());
            etCountry.setText(preference.getCountry());
            etPlace.setText(preference.getPlaceName());
            country_id = preference.getCountryId();
            cityId = preference.getCityId();
        }
        Log.e("Place Name","::"+preference.getPlaceName());

        search.setVisibility(View.GONE);
        cart.setVisibility(View.GONE);


        // Shows country names from Constants.items but writes the dial code of countriesData at
        // the same position, so both lists must share indexes.
        codeLay.setOnClickListener(view -> {
            TextValidator.hideKeyBoard(getActivity());
            new ListPopupWindow.Builder(getActivity(), new PickerListener() {
                @Override
                public void setValue(int position) {
                    tvCode.setText(Constants.countriesData.get(position).getDial_code());
                    tvCode.setError(null);
                }
            })
                    .setStringArray(Constants.items)
                    .build().showPopWin(getActivity());
        });

        // The map opens only when hasLocationPermission returns true; onRequestPermissionsResult
        // opens the same map with the same code 100 after a grant for LOCATIONPERMISSION.
        etLocation.setOnClickListener(v -> {
            if (TextValidator.hasLocationPermission(getActivity(), LOCATIONPERMISSION, true)) {
                Intent intent = new Intent(getActivity(), MapsActivity.class);
                startActivityForResult(intent, 100);
            }
        });
        // Picking a country sets country_id, which the city lookup then sends.
        etCountry.setOnClickListener(view -> {
            TextValidator.hideKeyBoard(getActivity());
            new ListPopupWindow.Builder(getActivity(), new PickerListener() {
                @Override
                public void setValue(int position) {
                    etCountry.setText(Constants.countriesData.get(position).getCountry_name());
                    etCountry.setError(null);
                    country_id = Constants.countriesData.get(position).getCountry_id();
                }
            })
                    .setStringArray(Constants.items)
                    .build().showPopWin(getActivity());
        });

        // The city lookup needs a country id; the fetched list comes back through getCityList,
        // which shows the picker.
        etCity.setOnClickListener(view -> {
            if (country_id.equals(""))
                Toast.makeText(getActivity(), "" + getResources().getString(R.string.try_after_select_country), Toast.LENGTH_SHORT).show();
            else
                TextValidator.getCityList(getActivity(), apiInterface, country_id, preference, this);
        });

        // In edit mode the place name already set by showData is kept.
        if (!isUpdate)
            etPlace.setText(preference.getPlaceName());
        etPlace.setEnabled(false);
        // Place lookup needs both a country and a city id and otherwise shows a toast naming the
        // missing one.
        etPlace.setOnClickListener(view -> {
            if (country_id.equals(""))
                Toast.makeText(getActivity(), "" + getResources().getString(R.string.try_after_select_country), Toast.LENGTH_SHORT).show();
            else if (cityId.equals(""))
                Toast.makeText(getActivity(), "" + getResources().getString(R.string.try_after_select_city), Toast.LENGTH_SHORT).show();
            else
                getPlaces("place");
        });
        // Nothing is sent unless validated() passes; isUpdate picks the update endpoint over the
        // add endpoint.
        submit.setOnClickListener(view -> {
            if (validated()) {
                if (isUpdate) {
                    updateAddress();
                } else {
                    addAddress();
                }
            }
        });

        // Asks for device location settings each time the view is set up, independently of the map
        // picker.
        displayLocationSettingsRequest(getActivity());

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only LOCATIONPERMISSION is handled; an empty result array means the request was
        // cancelled and is treated like a denial.
        switch (requestCode) {
            case LOCATIONPERMISSION:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted

                    Intent i = new Intent(getActivity(), MapsActivity.class);
                    startActivityForResult(i, 100);

                } else {
                    // permission denied
                    Toast.makeText(getActivity(), getResources().getString(R.string.location_setting_not_enabled), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Builds a high-accuracy request (10 s interval, 5 s fastest) only to ask SettingsApi whether
     * the device settings can serve it; setAlwaysShow(true) marks location as required, which
     * changes how the resolution dialog is worded.
     */
    private void displayLocationSettingsRequest(Context context) {
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        // SUCCESS and SETTINGS_CHANGE_UNAVAILABLE only log; RESOLUTION_REQUIRED opens the system
        // dialog, whose answer is matched against REQUEST_CHECK_SETTINGS in onActivityResult.
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied.
                        Log.i("", "All location settings are satisfied.");
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be fixed by showing the user
                        // a dialog.
                        Log.i("", "Location settings are not satisfied. Show the user a dialog to " +
                                "upgrade location settings ");

                        // A SendIntentException is only logged, so the form stays usable without
                        // the dialog.
                        try {
                            // Show the dialog by calling startResolutionForResult(), and check the result
                            // in onActivityResult().
                            status.startResolutionForResult(getActivity(), REQUEST_CHECK_SETTINGS);

                        } catch (IntentSender.SendIntentException e) {
                            Log.i("", "PendingIntent unable to execute request.");
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are not satisfied. However, we have no way to fix the
                        // settings so we won't show the dialog.
                        Log.i("", "Location settings are inadequate, and cannot be fixed here. Dialog not created.");
                        break;
                }
            }

        });

    }

    /**
     * Fetches the places of the current cityId in the stored language; when from is "place" it
     * also opens the picker, and other values only refresh placeItems and placeData.
     */
    private void getPlaces(String from) {
        startAnim();
        apiInterface.getPlaces(preference.getLanguageId(), cityId).enqueue(new Callback<PlacesModel>() {
            @Override
            public void onResponse(Call<PlacesModel> call, Response<PlacesModel> response) {
                stopAnim();
                try {
                    // A 401 is treated as a session ended by another login and is shown through
                    // showDialogExpire instead of the server message.
                    if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        TextValidator.showDialogExpire(getActivity(),getResources().getString(R.string.multiple_login),2,preference);
                    } else {
                        // Status "1" means success; any other status hides etPlace and shows the
                        // server message. Any exception thrown here, such as one from a null body,
                        // is caught and only logged.
                        if (response.body().getStatus().equals("1")) {

                            // Names are copied in response order; for example three places give a
                            // placeItems of length 3, and picker position 2 reads
                            // placeData.get(2).
                            placeItems = new String[response.body().getOData().size()];
                            for (int i = 0; i < response.body().getOData().size(); i++) {

                                placeItems[i] = response.body().getOData().get(i).getPlace_name();

                            }
                            placeData.clear();
                            placeData = response.body().getOData();
                            etPlace.setVisibility(View.VISIBLE);
                            if (from.equals("place")) {
                                TextValidator.hideKeyBoard(getActivity());
                                new ListPopupWindow.Builder(getActivity(), new PickerListener() {
                                    @Override
                                    public void setValue(int position) {
                                        // Only places with delivery_status "1" are accepted;
                                        // otherwise a not-serving dialog is shown and both the
                                        // text and placeId are cleared, so validated() sees
                                        // etPlace empty again.
                                        if (placeData.get(position).getDelivery_status().equals("1")) {
                                            etPlace.setText(placeData.get(position).getPlace_name());
                                            placeId = placeData.get(position).getPlace_id();
                                            etPlace.setError(null);
                                        } else {
                                            showDialog(getActivity(), getResources().getString(R.string.not_serving),2);
                                            etPlace.setText("");
                                            placeId = "";
                                        }
                                    }
                                }).setStringArray(placeItems)
                                        .build().showPopWin(getActivity());
                            }

                        } else {
                            etPlace.setVisibility(View.GONE);
                            showDialog(getActivity(), response.body().getMessage(),2);
                            Log.e("imagePath", "" + String.valueOf(response.body()));
                        }
                    }
                } catch (Exception e) {
                    Log.e("imagePath", "" + e.toString());
                }
            }

            @Override
            public void onFailure(Call<PlacesModel> call, Throwable t) {
                // Network or parsing failures end the spinner and show a generic error dialog.
                stopAnim();
                Log.e("imagePath", "" + t.toString());
                // Display error to user
                showDialog(getActivity(), getResources().getString(R.string.error_message),2);

            }
        });
    }


    /**
     * The spinner is started before the request and stopped in both callbacks, so every path ends
     * the animation.
     */
    private void addAddress() {
        startAnim();
        // Derives address_type from the radio label, so a value equal to the home_address string
        // gives "0" and any other gives "1".
        if(value.equals(getResources().getString(R.string.home_address)))
            address_type = "0";
        else
            address_type = "1";

        // default_address is only ever raised to "1" here; with the switch off it keeps its
        // earlier value, "0" for a new address.
        if(switch1.isChecked())
            default_address = "1";

        // Arguments are positional and must match apiInterface.addAddress exactly; note that
        // longitude (logi) comes before latitude (lat).
        apiInterface.addAddress(preference.getLanguageId(), preference.getToken(), etFName.getText().toString(),
                etLName.getText().toString(), etfloor.getText().toString(), etFlat.getText().toString(),
                etBuilding.getText().toString(), etStreet.getText().toString(), etLocation.getText().toString(),
                etLandmark.getText().toString(), cityId, preference.getPlaceId(), country_id,tvCode.getText().toString(),etNumber.getText().toString()
                ,address_type,logi,lat,default_address)
                .enqueue(new Callback<AddressModel>() {
                    @Override
                    public void onResponse(Call<AddressModel> call, Response<AddressModel> response) {
                        stopAnim();
                        try {
                            if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                                TextValidator.showDialogExpire(getActivity(),getResources().getString(R.string.multiple_login),2,preference);
                            } else {
                                // Success shows showDial, which leaves the form once dismissed; a
                                // non-"1" status shows the server message in the base dialog and
                                // keeps the form open.
                                if (response.body().getStatus().equals("1")) {

                                    showDial(getActivity(), response.body().getMessage(),1);


                                } else {
                                    showDialog(getActivity(), response.body().getMessage(),2);
                                    Log.e("imagePath", "" + String.valueOf(response.body()));
                                }
                            }
                        } catch (Exception e) {
                            Log.e("imagePath", "" + e.toString());
                        }
                    }

                    @Override
                    public void onFailure(Call<AddressModel> call, Throwable t) {
                        stopAnim();
                        Log.e("imagePath", "" + t.toString());
                        // Display error to user
                        showDialog(getActivity(), getResources().getString(R.string.error_message),2);

                    }
                });
    }
    /**
     * A non-cancelable popup with a tick for status 1 and a close icon otherwise; its only visible
     * button dismisses it and calls onBackPressed, leaving the form.
     */
    public void showDial(Activity activity, String msg,int status) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.logout_popup);
        TextView text = dialog.findViewById(R.id.titles);
        text.setText(msg);
        ImageView stat_img = dialog.findViewById(R.id.stat_img);
        if (status == 1)
            stat_img.setImageResource(R.drawable.ic_tick);
        else
            stat_img.setImageResource(R.drawable.ic_close);

        Button dialogButton = dialog.findViewById(R.id.dismiss_alert_btn);
        Button cancel = dialog.findViewById(R.id.cancel);
        cancel.setVisibility(View.GONE);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getActivity().onBackPressed();
            }
        });
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        // A transparent window background lets only the layout's own drawing show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }
    /**
     * Sends the address_type kept by showData and the radio listener, plus address_id from the
     * edited address; the argument order differs from the add call, with country_id before placeId
     * and address_id before logi and lat.
     */
    private void updateAddress() {
        startAnim();
        // As in addAddress, the switch can only raise default_address to "1"; otherwise the value
        // copied from the edited address is sent.
        if(switch1.isChecked())
            default_address = "1";
        apiInterface.updateAddress(preference.getLanguageId(), preference.getToken(), etFName.getText().toString(),
                etLName.getText().toString(), etfloor.getText().toString(), etFlat.getText().toString(),
                etBuilding.getText().toString(), etStreet.getText().toString(), etLocation.getText().toString(),
                etLandmark.getText().toString(), cityId, country_id, placeId,tvCode.getText().toString(),etNumber.getText().toString()
                ,address_type,address_id,logi,lat,default_address)
                .enqueue(new Callback<AddressModel>() {
                    @Override
                    public void onResponse(Call<AddressModel> call, Response<AddressModel> response) {
                        stopAnim();
                        try {
                            if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                                TextValidator.showDialogExpire(getActivity(),getResources().getString(R.string.multiple_login),2,preference);
                            } else {
                                // The same status handling as addAddress: success shows showDial
                                // and returns, anything else shows the server message.
                                if (response.body().getStatus().equals("1")) {

                                    showDial(getActivity(), response.body().getMessage(), 1);

                                } else {
                                    showDialog(getActivity(), response.body().getMessage(),2);
                                    Log.e("imagePath", "" + String.valueOf(response.body()));
                                }
                            }
                        } catch (Exception e) {
                            Log.e("imagePath", "" + e.toString());
                        }
                    }

                    @Override
                    public void onFailure(Call<AddressModel> call, Throwable t) {
                        stopAnim();
                        Log.e("imagePath", "" + t.toString());
                        // Display error to user
                        showDialog(getActivity(), getResources().getString(R.string.error_message),2);

                    }
                });

    }

    /**
     * Ids and coordinates must be restored into fields here, because updateAddress sends those
     * fields rather than reading them back from the views.
     */
    private void showData(AddressModel.ODataBean bean) {
        etFName.setText(bean.getFirst_name());
        etLName.setText(bean.getLast_name());
        etNumber.setText(bean.getPhone_no());
        etLocation.setText(bean.getLocation());
        etfloor.setText(bean.getFloor_no());
        etFlat.setText(bean.getFlat_no());
        etBuilding.setText(bean.getBuilding_name());
        etStreet.setText(bean.getStreet_name());
        etCountry.setText(bean.getCountry_name());
        etCity.setText(bean.getCity_name());
        etPlace.setText(bean.getPlace_name());
        etLandmark.setText(bean.getLand_mark());
        tvCode.setText(bean.getDial_code());
        lat = bean.getLatitude();
        logi = bean.getLongitude();
        address_id = bean.getShiping_details_id();
        address_type = bean.getAddress_type();
        country_id = bean.getCountry_id();
        cityId = bean.getCity_id();
        placeId = bean.getPlace_id();
        default_address = bean.getDefault_address();
    }


    /**
     * First checks that the required views are not empty, then mobile format, then mobile length;
     * each later check runs only if the earlier ones passed, so errors show one group at a time.
     * Flat, building, street, landmark and city are not checked.
     */
    private boolean validated() {
        boolean isValid;

        isValid = !Validation.checkIsEmpty(etFName, etLName, etNumber, etfloor,etLocation,
                etCountry, tvCode,etPlace);
        if (isValid) {
            isValid = Validation.isAValidMobile(etNumber);
            if(isValid)
            isValid = Validation.isAValidMobileLength(etNumber);
        }
        return isValid;
    }

    @Override
    public void getCityList(List<CityModel.ODataBean> cityData, String[] items) {
        Constants.cityData = cityData;
        Constants.cityitems = items;
        TextValidator.hideKeyBoard(getActivity());
        new ListPopupWindow.Builder(getActivity(), new PickerListener() {
            @Override
            public void setValue(int position) {
                etCity.setText(Constants.cityData.get(position).getCity_name());
                etCity.setError(null);
                cityId = Constants.cityData.get(position).getCity_id();


            }
        })
                .setStringArray(Constants.cityitems)
                .build().showPopWin(getActivity());
    }

    @Override
    public void getCountryList(List<CountryModel.ODataBean> countriesData, String[] items) {
        Constants.countriesData = countriesData;
        Constants.items = items;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("Test", "User agreed");

        // REQUEST_CHECK_SETTINGS and 100 are the two request codes used here; any other code is
        // ignored.
        switch (requestCode) {
            // Check for the integer request code originally supplied to startResolutionForResult().
            case REQUEST_CHECK_SETTINGS:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        Log.e("Test", "User agreed to make required location settings changes.");
                        break;
                    // Declining the settings dialog runs the check again, so the user is asked
                    // again.
                    case Activity.RESULT_CANCELED:
                        Log.e("Test", "User chose not to make required location settings changes.");
                        displayLocationSettingsRequest(getActivity());
                        break;
                }
                break;
            // The map picker returns a PlaceCustomModel under "data"; its coordinates are stored
            // as strings through "" + value, so a latitude of 25.2 becomes "25.2".
            case 100:
                if (resultCode == Activity.RESULT_OK) {
                    PlaceCustomModel obj = (PlaceCustomModel) data.getSerializableExtra("data");


                    etLocation.setText(obj.getName());
                    lat = "" + obj.getLat();
                    logi = "" + obj.getLng();

                    etLocation.setError(null);
                }
                break;
        }
    }
}
