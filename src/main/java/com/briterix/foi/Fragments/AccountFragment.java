/*
 * Runs the account screen. It loads the profile, fills the header and edit fields, caches the
 * points values in preference, then loads the country list that backs the dial-code picker. The
 * rows open other fragments, the location selector or the logout dialog. Saving validates the
 * fields and sends them as a multipart update, together with any image picked through Pix. The
 * server either returns the saved profile, which is copied into preference before leaving the
 * screen, or asks for OTP, which starts OtpActivity; this screen closes when that activity reports
 * back with code 100.
 */
package com.briterix.foi.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.briterix.foi.Activity.LocationSelectActivity;
import com.briterix.foi.Activity.MainActivity;
import com.briterix.foi.Activity.OtpActivity;
import com.briterix.foi.Base.BaseFragment;
import com.briterix.foi.Interfaces.CountryOrCityListener;
import com.briterix.foi.Interfaces.PickerListener;
import com.briterix.foi.Models.CityModel;
import com.briterix.foi.Models.CountryModel;
import com.briterix.foi.Models.ProfileModel;
import com.briterix.foi.Models.UpdateProfile;
import com.briterix.foi.R;
import com.briterix.foi.Utilities.Constants;
import com.briterix.foi.Utilities.ListPopupWindow;
import com.briterix.foi.Utilities.TextValidator;
import com.briterix.foi.Utilities.Validation;
import com.fxn.pix.Options;
import com.fxn.pix.Pix;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountFragment extends BaseFragment implements CountryOrCityListener {
    View view;
    LinearLayout orders_lay, pass_lay, address_lay, pointsLay, logout_lay, location_lay,pointsHistoryLay;
    EditText etName, etEmail, etNumber;
    TextView pro_name, pro_mail,code,my_coins,pointsequal;
    CircleImageView propic;
    Button btn_save;
    /**
     * Country id sent with the update. It starts empty, is set from the loaded profile and is
     * replaced whenever a dial code is picked.
     */
    private String countryId = "";
    /**
     * File path of a newly picked profile image; an empty value means no image part is sent.
     */
    private String imageName = "";

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(this,getResources().getString(R.string.my_account));
        init(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.account_fragment, container, false);
    }

    void init(View view) {

        orders_lay = view.findViewById(R.id.orders_lay);
        pass_lay = view.findViewById(R.id.pass_lay);
        address_lay = view.findViewById(R.id.address_lay);
        logout_lay = view.findViewById(R.id.logout_lay);
        btn_save = view.findViewById(R.id.btn_save);
        etName = view.findViewById(R.id.etName);
        etEmail = view.findViewById(R.id.etEmail);
        etNumber = view.findViewById(R.id.etNumber);
        propic = view.findViewById(R.id.propic);
        pro_name = view.findViewById(R.id.pro_name);
        pro_mail = view.findViewById(R.id.pro_mail);
        pointsHistoryLay = view.findViewById(R.id.pointsHistoryLay);
        code = view.findViewById(R.id.tvCode);
        pointsLay = view.findViewById(R.id.pointsLay);
        my_coins = view.findViewById(R.id.my_coins);
        pointsequal = view.findViewById(R.id.pointsequal);
        location_lay = view.findViewById(R.id.location_lay);

        View passDivider = view.findViewById(R.id.view);

        propic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 303 is matched in onActivityResult, which reads the chosen image.
                Pix.start(AccountFragment.this, Options.init().setExcludeVideos(true).setRequestCode(303));

            }
        });

        orders_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHome().addFragment(new OrdersFragment());
            }
        });

        pass_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHome().addFragment(new ChangePasswordFragment());
            }
        });

        address_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHome().addFragment(new AddressFragment());
            }
        });

        logout_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Logout is handed to the host's confirmation dialog.
                getHome().showDialogLogout(getActivity(),getResources().getString(R.string.logout_msg), 1);
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Nothing is sent unless every check in validated passes.
                if (validated()){
                    doUpdateProfile();
                }
            }
        });

        pointsLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHome().addFragment(new MyPointsFragment());
            }
        });

        pointsHistoryLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHome().addFragment(new CoinHistoryFragment());
            }
        });

        location_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LocationSelectActivity.class);
                startActivity(intent);
                // Finishing this activity means the location selector replaces it rather than
                // sitting on top of it.
                getActivity().finish();
            }
        });
        // Login type "S" hides the change-password row together with its divider.
        if (preference.getLoginType().equals("S")){
            passDivider.setVisibility(View.GONE);
            pass_lay.setVisibility(View.GONE);
        }

        code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextValidator.hideKeyBoard(getActivity());
                // The picker shows Constants.items and reports a position that also indexes
                // Constants.countriesData, so the two must stay in the same order. Both are set
                // together in getCountryList, which only runs after the profile has loaded.
                new ListPopupWindow.Builder(getActivity(), new PickerListener() {
                    @Override
                    public void setValue(int pos) {
                        code.setText(Constants.countriesData.get(pos).getDial_code());
                        code.setError(null);
                        countryId =  Constants.countriesData.get(pos).getCountry_id();
                    }
                })
                        .setStringArray(Constants.items)
                        .build()
                        .showPopWin(getActivity());
            }
        });

        // Called last so every view is bound before the response fills them.
        getProfile();
    }

    private void doUpdateProfile() {

        startAnim();
        // Stays null when no new image was picked, so the update carries only the text fields.
        MultipartBody.Part body = null;
        if (!imageName.equals("")){
             File file = new File(imageName);
             RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
             body = MultipartBody.Part.createFormData("user_image",file.getName(),requestFile);
        }

        // Each text field goes as its own text/plain part. The dial code and number are read from
        // the screen as shown, and countryId is whatever was last loaded or picked.
        RequestBody user_name = RequestBody.create(MediaType.parse("text/plain"),etName.getText().toString());
        RequestBody token = RequestBody.create(MediaType.parse("text/plain"), preference.getToken());
        RequestBody phone_number_code = RequestBody.create(MediaType.parse("text/plain"), code.getText().toString());
        RequestBody phone_number = RequestBody.create(MediaType.parse("text/plain"), etNumber.getText().toString());
        RequestBody user_countryId = RequestBody.create(MediaType.parse("text/plain"), countryId);
        RequestBody language_id = RequestBody.create(MediaType.parse("text/plain"), preference.getLanguageId());

        // Argument order must match the updateProfile signature.
        Call<UpdateProfile> call = apiInterface.updateProfile(token,user_name,phone_number_code,phone_number,user_countryId,body,language_id);
        call.enqueue(new Callback<UpdateProfile>() {
            @Override
            public void onResponse(Call<UpdateProfile> call, Response<UpdateProfile> response) {

                // The animation stops on every response before the result is examined.
                stopAnim();
                try {
                    if (response.code() == 401){
                        TextValidator.showDialogExpire(getActivity(), getResources().getString(R.string.multiple_login), 2, preference);

                    }
                    else {
                        if (response.body().getStatus().equals("1")) {

                            // An OTPVerify of "1" shows the OTP dialog and skips the local save
                            // below; any other value takes the returned profile.
                            if (response.body().getOTPVerify().equals("1")) {
                                showDial(getActivity(),response.body().getMessage(), 1);
                            } else {
                                showToast(response.body().getMessage(), 1);

                                // The server's copy of the profile overwrites the cached login
                                // flag, image, email, name, user and login type, phone, dial code
                                // and messaging key, so later reads of preference see the update.
                                preference.setLogin(true);
                                preference.setProfileImage(response.body().getOData().getUser_image());
                                preference.setEmail(response.body().getOData().getUser_email());
                                preference.setName(response.body().getOData().getUser_full_name());
                                preference.setUserType(response.body().getOData().getUser_type());
                                preference.setLoginType(response.body().getOData().getLogin_type());
                                preference.setphone(response.body().getOData().getPhone_number());
                                preference.setDialCode(response.body().getOData().getDial_code());
                                preference.set_fcm_id(response.body().getOData().getFirebase_user_key());

                                // Leaves this screen, then asks the host, cast to MainActivity, to
                                // refresh its navigation data.
                                getActivity().onBackPressed();
                                ((MainActivity)getActivity()).changeNavData();
                            }
                        } else {
                            showDialog(getActivity(),response.body().getMessage(), 2);
                            Log.e("imagePath", "" + response.body());
                        }
                    }
                } catch (Exception e) {
                    Log.e("imagePath", "" + e.toString());
                    // The callback can arrive after the fragment is detached, when getResources
                    // would fail, so the dialog is skipped.
                    if (!isAdded()) return;
                    showDialog(getActivity(), getResources().getString(R.string.something_wrong), 2);
                }
            }

            @Override
            public void onFailure(Call<UpdateProfile> call, Throwable t) {

                stopAnim();
                if (!isAdded()) return;
                Log.e("imagePath", "" + t.toString());
                showDialog(getActivity(),getResources().getString(R.string.error_message), 2);
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure: name, code, number and email must not be
     * empty, then the number's format is checked, then its length, then the email format.
     */
    private boolean validated() {
        return !Validation.checkIsEmpty(etName, code, etNumber, etEmail) &&
                Validation.isAValidMobile(etNumber) &&
                Validation.isAValidMobileLength(etNumber) &&
                Validation.checkIsAnEmail(etEmail);
    }

    /**
     * Loads the profile for the stored token and language. On status "1" it caches points, cash
     * value and ratio in preference before filling the views.
     */
    void getProfile(){

        startAnim();
        Call<ProfileModel> call = apiInterface.getProfile(preference.getToken(),preference.getLanguageId());
        call.enqueue(new Callback<ProfileModel>() {
            @Override
            public void onResponse(Call<ProfileModel> call, Response<ProfileModel> response) {

                try {

                    if (response.code() == 401){
                        TextValidator.showDialogExpire(getActivity(), getResources().getString(R.string.multiple_login), 2, preference);

                    }
                    else {
                        if (response.body().getStatus().equals("1")) {

                            stopAnim();
                            preference.setUserPoints(response.body().getOData().getPoints());
                            preference.setCashPoints(response.body().getOData().getCash_points_in_currency());
                            preference.setUserPointsequals(response.body().getOData().getCash_point_ratio());
                            updateData(response.body().getOData());

                        } else {
                            stopAnim();
                            showDialog(getActivity(),response.body().getMessage(), 2);
                            Log.e("imagePath", "" + response.body());
                        }
                    }
                } catch (Exception e) {
                    // Exceptions only stop the animation and get logged.
                    stopAnim();
                    Log.e("imagePath", "" + e.toString());
                }
            }


            @Override
            public void onFailure(Call<ProfileModel> call, Throwable t) {
                stopAnim();
                if (!isAdded()) return;
                Log.e("imagePath", "" + t.toString());
                showDialog(getActivity(),getResources().getString(R.string.error_message), 2);
            }
        });
    }

    /**
     * Copies the profile into the header, the edit fields and the points labels, then starts the
     * country list request whose result lands in getCountryList.
     */
    private void updateData(ProfileModel.ODataBean oData) {
        pro_name.setText(oData.getUser_full_name());
        pro_mail.setText(oData.getUser_email());

        etName.setText(oData.getUser_full_name());
        etEmail.setText(oData.getUser_email());
        etNumber.setText(oData.getPhone_number());
        code.setText(oData.getDial_code());
        // Resetting countryId here means a save without a newly picked code sends the profile's
        // own country.
        countryId = oData.getUser_country_id();


        my_coins.setText(oData.getPoints());
        pointsequal.setText(oData.getCash_point_ratio());

        // placeholder_user is shown while the image loads.
        Glide.with(this).load(oData.getUser_image())
                .placeholder(R.drawable.placeholder_user)
                .into(propic);


        TextValidator.getCountryList(getActivity(), apiInterface, preference,this);
    }

    @Override
    public void getCountryList(List<CountryModel.ODataBean> countriesData, String[] items) {
        // Kept in shared static fields because the dial-code picker later reads them by position.
        Constants.countriesData = countriesData;
        Constants.items = items;
    }

    /**
     * City data is not used on this screen.
     */
    @Override
    public void getCityList(List<CityModel.ODataBean> cityData, String[] items) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // Result of the Pix picker started from the profile image; only the first returned path is
        // used.
        if (requestCode == 303) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> returnValue = data.getStringArrayListExtra(Pix.IMAGE_RESULTS);
                Uri uri = Uri.parse(returnValue.get(0));

                String realPath = TextValidator.getRealPathFromURI(getActivity(),uri);

                // A null real path leaves imageName unchanged, so any earlier choice is still the
                // one uploaded.
                if (realPath!=null){
                    Glide.with(getActivity()).load(realPath).into(propic);
                    imageName = realPath;

                    Log.e("imagePath", "" + realPath);
                }


            }
        }
        else if (requestCode == 100 && resultCode == 100){
            // Result code 100 from the OTP screen started in showDial closes this screen too.
            getActivity().onBackPressed();
        }

    }

    /**
     * Non-cancelable dialog whose only visible button opens OTP verification. status selects
     * the tick icon (1) or the close icon.
     */
    public void showDial(final Activity activity, String msg, final int status) {
        final Dialog dialog1 = new Dialog(activity);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setCancelable(false);
        dialog1.setContentView(R.layout.logout_popup);

        TextView titles = dialog1.findViewById(R.id.titles);
        titles.setText(msg);

        ImageView stat_img = dialog1.findViewById(R.id.stat_img);

        if (status == 1) {
            stat_img.setImageResource(R.drawable.ic_tick);
        } else {
            stat_img.setImageResource(R.drawable.ic_close);
        }

        Button dialogButton = dialog1.findViewById(R.id.dismiss_alert_btn);
        Button cancel = dialog1.findViewById(R.id.cancel);
        // Only the confirm button is visible; the cancel button stays wired but hidden.
        cancel.setVisibility(View.GONE);
        // close the dialog and open OTP verification for the entered number
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                Intent intent = new Intent(getActivity(), OtpActivity.class);
                Bundle bundle = new Bundle();
                // The number passed on is the dial code text followed directly by the typed
                // number, with no separator.
                bundle.putString("number", code.getText().toString()+etNumber.getText().toString());
                bundle.putString("type", "social");
                bundle.putString("from","profile");
                intent.putExtra("data", bundle);
                // Started for result with request code 100, so onActivityResult can leave this
                // screen when OtpActivity returns result code 100.
                startActivityForResult(intent,100);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });

        // A transparent window background lets the popup layout supply its own shape.
        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog1.show();
    }

}
