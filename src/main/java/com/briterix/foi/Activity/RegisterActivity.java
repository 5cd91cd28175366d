/*
 * Signup screen that collects name, dial code, phone, email and password, validates them, and
 * posts them with the stored Firebase device token, language id and device id to the register
 * endpoint; on status "1" it saves the access token and opens OtpActivity with the full number.
 * The Google button is a second path: the account's display name and email go to the social login
 * endpoint, and on success the returned profile is written into preferences and MainActivity
 * opens. Dial codes arrive asynchronously: onCreate empties the static country data, requests the
 * list, and getCountryList refills it, so the picker shows whatever has arrived by the time it is
 * tapped.
 */
package com.briterix.foi.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.briterix.foi.Base.BaseActivity;
import com.briterix.foi.Interfaces.CountryOrCityListener;
import com.briterix.foi.Interfaces.PickerListener;
import com.briterix.foi.Models.CityModel;
import com.briterix.foi.Models.CountryModel;
import com.briterix.foi.Models.LoginModel;
import com.briterix.foi.Models.SignupModel;
import com.briterix.foi.R;
import com.briterix.foi.Utilities.AppSharedPreference;
import com.briterix.foi.Utilities.Constants;
import com.briterix.foi.Utilities.ListPopupWindow;
import com.briterix.foi.Utilities.TextValidator;
import com.briterix.foi.Utilities.Validation;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import spencerstudios.com.bungeelib.Bungee;

public class RegisterActivity extends BaseActivity implements CountryOrCityListener {
    Button btnRegister;
    EditText etName, etNumber, etEmail, etPass;
    TextView  tvCode, tvSignin;
    /**
     * countryId is set only by the dial-code picker; emailId and name are filled from the Google
     * account and otherwise stay empty strings.
     */
    private String countryId = "", emailId = "", name = "";
    private GoogleApiClient mGoogleApiClient;
    /**
     * Request code that links the intent started in googleSignIn to the matching branch in
     * onActivityResult.
     */
    private static final int RC_SIGN_IN = 9001;
    CardView googleLay;
    ImageView pass_view;
    /**
     * True while the password is shown as plain text; only doChangeVisibility changes it.
     */
    boolean isVisible = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        btnRegister =  findViewById(R.id.btnRegister);
        etName =  findViewById(R.id.etName);
        etNumber =  findViewById(R.id.etNumber);
        etEmail =  findViewById(R.id.etEmail);
        etPass =  findViewById(R.id.etPass);
        tvCode =  findViewById(R.id.tvCode);
        tvSignin =  findViewById(R.id.tvSignin);
        googleLay =  findViewById(R.id.googleLay);
        pass_view =  findViewById(R.id.pass_view);



        // The field starts masked so that it agrees with isVisible being false and with the eye
        // icon.
        etPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
         /*To get device Token*/
        FirebaseApp.initializeApp(this);
        // The token arrives asynchronously and is saved in preferences, where doRegister and the
        // social login read it back. A request sent before this completes carries whatever token
        // was stored earlier, and a failed task leaves the stored token unchanged.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(@NonNull Task<InstanceIdResult> task) {
                if (!task.isSuccessful()) {
                    return;
                }
                String token = task.getResult().getToken();
                // Takes the preference singleton and initializes it with the application context
                // before the token is written.
                preference = AppSharedPreference.getmInstance();
                preference.initialize(getApplicationContext());
                preference.setdevice_tocken(token);
            }
        });

        // Clearing the shared country data first means a picker opened before getCountryList runs
        // shows an empty list, not entries left from an earlier load.
        Constants.countriesData.clear();
        Constants.items = new String[0];
        googleSetup();
        // Passing this activity as the listener routes the loaded countries back into
        // getCountryList.
        TextValidator.getCountryList(RegisterActivity.this, apiInterface, preference, RegisterActivity.this);

        pass_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doChangeVisibility();
            }
        });

        tvCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextValidator.hideKeyBoard(RegisterActivity.this);
                // The popup lists Constants.items, while the chosen position indexes
                // Constants.countriesData, so the two must stay aligned by position;
                // getCountryList sets both together.
                new ListPopupWindow.Builder(RegisterActivity.this, new PickerListener() {
                    @Override
                    public void setValue(int position) {
                        tvCode.setText(Constants.countriesData.get(position).getDial_code());
                        tvCode.setError(null);
                        // countryId is sent with the register request alongside the dial code
                        // shown in tvCode.
                        countryId = Constants.countriesData.get(position).getCountry_id();
                    }
                }).setStringArray(Constants.items).build().showPopWin(RegisterActivity.this);


            }
        });

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validated stops at the first failing check, so no request is sent and no
                // animation starts.
                if (validated()){
                    doRegister();
                }

            }
        });

        tvSignin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        googleLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signing out first means the account chooser is offered again, rather than the
                // previously used account being taken.
                googleSignOut();
                googleSignIn();
            }
        });

    }

    /**
     * Flips between masked and plain-text display and swaps the icon to match. Afterwards the
     * cursor is put after the last character, and the icon plays a 300 ms bounce.
     */
    private void doChangeVisibility() {
        if (isVisible) {
            etPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
            pass_view.setImageResource(R.drawable.ic_eye);
            isVisible = false;
        } else {
            etPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            pass_view.setImageResource(R.drawable.ic_hidden);
            isVisible = true;
        }
        etPass.setSelection(etPass.getText().length());
        YoYo.with(Techniques.BounceIn).duration(300).repeat(0).playOn(pass_view);
    }

    private  void googleSetup() {
        // Requests the email along with default sign-in, because the email is sent to the social
        // login. enableAutoManage ties the client's connection to this activity's lifecycle; the
        // listener takes no action when a connection fails.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(
                GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // Build a GoogleApiClient with access to the Google Sign-In API and the
        // options specified by gso.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                    }
                } /* OnConnectionFailedListener */)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }
    private void googleSignIn() {
        // The result comes back through onActivityResult with RC_SIGN_IN.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }
    private void googleSignOut() {
        // Sign-out is attempted only on a connected client; otherwise this does nothing.
        if (mGoogleApiClient.isConnected()) {
            Auth.GoogleSignInApi.signOut(mGoogleApiClient);
        }
    }

    /**
     * Starts the loading animation, then sends the form fields, countryId, dial code, stored
     * device token, the fixed platform "android", language id and device id. Each outcome path
     * stops the animation again.
     */
    private void doRegister(){
        startAnim();
        apiInterface.register(etName.getText().toString(),etEmail.getText().toString(),
                etPass.getText().toString(),countryId,tvCode.getText().toString(),
                etNumber.getText().toString(), preference.getdevice_tocken(),
                "android", preference.getLanguageId(), TextValidator.getDeviceId(RegisterActivity.this)).enqueue(new Callback<SignupModel>() {
            @Override
            public void onResponse(Call<SignupModel> call, Response<SignupModel> response) {
                stopAnim();
                try {
                    // Status "1" marks success. A null body makes getStatus throw, and the catch
                    // below only logs it, with no dialog.
                    if (response.body().getStatus().equals("1")){
                        preference.setToken(response.body().getAccessToken());
                        Bundle bundle = new Bundle();
                        // The OTP screen gets dial code and number joined, for example "+91" and
                        // "9876543210" give "+919876543210".
                        bundle.putString("number", tvCode.getText().toString()+etNumber.getText().toString());
                        bundle.putString("type", "normal");
                        bundle.putString("from","register");
                        TextValidator.goToNextPage(RegisterActivity.this,OtpActivity.class,false,false,bundle);
                        Bungee.slideRight(RegisterActivity.this);

                    }else {
                        // On any other status the server's message is shown as it is.
                        TextValidator.showDialog(RegisterActivity.this,response.body().getMessage(),2);
                        Log.e("imagePath", "" + String.valueOf(response.body()));
                    }
                } catch (Exception e) {
                    stopAnim();
                    Log.e("imagePath", "" + e.toString());
                }
            }

            @Override
            public void onFailure(Call<SignupModel> call, Throwable t) {
                stopAnim();
                Log.e("imagePath", "" + t.toString());
                TextValidator.showDialog(RegisterActivity.this, getResources().getString(R.string.error_message),2);

            }
        });
    }

    private  boolean validated(){
        // The checks run in order: all five fields non-empty, then mobile format, mobile length,
        // email format and password rules.
        return !Validation.checkIsEmpty(etName,tvCode,etNumber,etEmail,etPass)&&
                Validation.isAValidMobile(etNumber)&&Validation.isAValidMobileLength(etNumber)&&
                Validation.checkIsAnEmail(etEmail)&&Validation.isAValidPassword(etPass);
    }

    @Override
    public void onBackPressed() {
        // Back only finishes this screen, returning to the activity below it; the Google retry
        // path also calls this.
        finish();
    }

    @Override
    public void getCityList(List<CityModel.ODataBean> citiesData, String[] items) {

    }

    @Override
    public void getCountryList(List<CountryModel.ODataBean> countriesData, String[] items) {
        // Stores the list and its display strings in the static state that the dial-code picker
        // reads.
        Constants.countriesData=countriesData;
        Constants.items=items;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed chooser gives a non-OK result code and is dropped here with no
        // message.
        if (requestCode == RC_SIGN_IN && resultCode == RESULT_OK) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            int status = result.getStatus().getStatusCode();
            Log.d("GPlusLoginstatus", "" + status);
            if (result.isSuccess()) {
                Log.d("GPlusLoginstatus", "" + status);
            }
            // The account is passed on even when isSuccess is false; a null account is only logged
            // by googleSignInResult.
            GoogleSignInAccount acct = result.getSignInAccount();
            googleSignInResult(acct);

        }
    }

    /**
     * Both an account and a display name are needed for the social login; emailId keeps its
     * previous value when the account has no email.
     */
    private void googleSignInResult(GoogleSignInAccount acct) {
        if (acct != null) {
            startAnim();
            Log.e("GoogleResponce", acct.getEmail() + "," + acct.getDisplayName() + "," + acct.getGivenName() + "," + acct.getPhotoUrl());
            String photoUrl, personId;
            personId   = acct.getId();
            if (acct.getPhotoUrl() != null) {
                photoUrl = String.valueOf(acct.getPhotoUrl());
            }
            if (acct.getEmail() != null) {
                emailId = String.valueOf(acct.getEmail());
            }
            if (acct.getDisplayName() != null) {
                name = String.valueOf(acct.getDisplayName());
                apiInterface.socialLogin(name,emailId,"android",preference.getLanguageId(),TextValidator.getDeviceId(RegisterActivity.this),
                        preference.getdevice_tocken()).enqueue(new Callback<LoginModel>() {
                    @Override
                    public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                        stopAnim();
                        try{
                            if (response.body().getStatus().equals("1")){
                                // Each profile field from OData is copied into preferences before
                                // MainActivity opens.
                                preference.setLogin(true);
                                preference.setToken(response.body().getAccessToken());
                                preference.setProfileImage(response.body().getOData().getUser_image());
                                preference.setEmail(response.body().getOData().getUser_email());
                                preference.setName(response.body().getOData().getUser_full_name());
                                preference.setCountry(response.body().getOData().getCountry_name());
                                preference.setCountryId(response.body().getOData().getUser_country_id());
                                preference.setUserType(response.body().getOData().getUser_type());
                                preference.setLoginType(response.body().getOData().getLogin_type());
                                preference.setphone(response.body().getOData().getPhone_number());
                                preference.setDialCode(response.body().getOData().getDial_code());
                                preference.set_fcm_id(response.body().getOData().getFirebase_user_key());
                                preference.setUserId(response.body().getOData().getUser_id());
                                TextValidator.goToNextPage(RegisterActivity.this,MainActivity.class,false,true,null);
                                Bungee.card(RegisterActivity.this);
                            }else {
                                TextValidator.showDialog(RegisterActivity.this,response.body().getMessage(),2);
                                Log.e("imagePath", "" + String.valueOf(response.body()));
                            }
                        } catch (Exception e) {
                            stopAnim();
                            Log.e("imagePath", "" + e.toString());
                            // An exception while reading the body, such as a null OData, clears
                            // the login flag, but fields already written before the failure stay
                            // stored.
                            preference.setLogin(false);
                            TextValidator.showDialog(RegisterActivity.this, getResources().getString(R.string.something_wrong),2);
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginModel> call, Throwable t) {
                        stopAnim();
                        Log.e("imagePath", "" + t.toString());
                        TextValidator.showDialog(RegisterActivity.this, getResources().getString(R.string.error_message),2);

                    }
                });
            }else {
                // With no display name, the animation runs for 5000 ms, then the screen finishes
                // and the Google button is clicked again, which signs out and restarts sign-in.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stopAnim();
                        onBackPressed();
                        googleLay.performClick();
                    }
                }, 5000);
            }

        } else {
            Log.d("nullllllll", "no values in account");
        }
    }
}
