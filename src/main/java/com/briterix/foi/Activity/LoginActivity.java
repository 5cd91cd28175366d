/*
 * Signs a user in with email and password or with a Google account, then copies the returned
 * profile into AppSharedPreference and opens MainActivity. On creation it asks Firebase for the
 * instance id token without waiting, storing it in fcm_token and in the preferences. Both login
 * requests send fcm_token, so a login started before that task completes sends an empty token. The
 * Google path goes googleLay click, googleSignOut and googleSignIn, then onActivityResult and
 * googleSignInResult, which calls socialLogin with the account's name and email. Both success
 * paths write the same preference fields; a status other than "1" shows the server's message.
 */
package com.briterix.foi.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.briterix.foi.Base.BaseActivity;
import com.briterix.foi.Models.LoginModel;
import com.briterix.foi.R;
import com.briterix.foi.Utilities.AppSharedPreference;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import spencerstudios.com.bungeelib.Bungee;

public class LoginActivity extends BaseActivity {
    Button btnLogin;
    EditText etEmail, etPass;
    TextView tvForgot;
    TextView tv_signup;
    CardView googleLay;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Starts empty and is filled only by the Firebase completion listener in onCreate.
     */
    String fcm_token="";
    /**
     * onActivityResult compares against this code to recognise the Google sign-in result.
     */
    private static final int RC_SIGN_IN = 9001;
    ImageView close;
    /**
     * These are fields, so a later Google account with no email or name keeps the value from an
     * earlier attempt.
     */
    private String emailId = "";
    private String name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        FirebaseApp.initializeApp(this);
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        // On failure the token stays empty and the user is not told.
                        if (!task.isSuccessful()) {
                            return;
                        }
                        String token = task.getResult().getToken();
                        fcm_token = task.getResult().getToken();
                        // Points the inherited preference field at the singleton and initializes
                        // it with the application context before saving the token.
                        preference = AppSharedPreference.getmInstance();
                        preference.initialize(getApplicationContext());
                        preference.setdevice_tocken(token);

                    }
                });
        // The listener above is called on the main thread only after onCreate returns, so this
        // logs the token stored by an earlier run, if any.
        Log.e("Fcm Token : ", "Login->" + preference.getdevice_tocken());
        tv_signup = findViewById(R.id.tv_signup);
        btnLogin = findViewById(R.id.btnLogin);
        etEmail = findViewById(R.id.etEmail);
        etPass = findViewById(R.id.etPass);
        tvForgot = findViewById(R.id.tvForgot);
        close = findViewById(R.id.close);
        googleLay=findViewById(R.id.googleLay);




        // Forces masked input whatever input type the layout sets.
        etPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Must run before any click on googleLay, since googleSignIn and googleSignOut both use
        // mGoogleApiClient.
        googleSetup();
        tv_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_main = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intent_main);
            }
        });
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validated()){
                    doLogin();
                }
            }
        });
        tvForgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               TextValidator.goToNextPage(LoginActivity.this, ForgotActivity.class, false, false,null);
            }
        });
        googleLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Signing out first drops the cached account so the picker can offer a different
                // one. signOut is skipped when the client is not connected.
                googleSignOut();
                googleSignIn();

            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * enableAutoManage ties the client's connect and disconnect to this activity's lifecycle.
     * Connection failures reach an empty listener and are ignored.
     */
    private void googleSetup() {

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // Build a GoogleApiClient with access to the Google Sign-In API and the
        // options specified by gso.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

                    }
                })
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }
    private void googleSignIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }



    /**
     * Returns without doing anything if the client has not connected yet, for example on a tap
     * right after the screen opens.
     */
    private void googleSignOut() {
        if (mGoogleApiClient.isConnected()) {
            Auth.GoogleSignInApi.signOut(mGoogleApiClient);
        }
    }



    private void doLogin() {
        startAnim();
        Log.e("Fcm Token : ", "::->" + preference.getdevice_tocken());
        // Sends the email and password as typed, the literal "android", the language id, the
        // device id and fcm_token, which may still be empty.
        apiInterface.userLogin(etEmail.getText().toString(), etPass.getText().toString(), "android",
                preference.getLanguageId(), TextValidator.getDeviceId(this),fcm_token).enqueue(new Callback<LoginModel>() {
            @Override
            public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                stopAnim();
                try {
                    if (response.body().getStatus().equals("1")) {
                        // The login flag and access token are written before the profile fields.
                        // Every field comes from the same response body, so the profile saved here
                        // always matches the token.
                        preference.setLogin(true);
                        preference.setToken(response.body().getAccessToken());
                        preference.setProfileImage(response.body().getOData().getUser_image());
                        preference.setEmail(response.body().getOData().getUser_email());
                        preference.setCountry(response.body().getOData().getCountry_name());
                        preference.setCountryId(response.body().getOData().getUser_country_id());
                        preference.setName(response.body().getOData().getUser_full_name());
                        preference.setUserType(response.body().getOData().getUser_type());
                        preference.setLoginType(response.body().getOData().getLogin_type());
                        preference.setphone(response.body().getOData().getPhone_number());
                        preference.setDialCode(response.body().getOData().getDial_code());
                        preference.set_fcm_id(response.body().getOData().getFirebase_user_key());
                        preference.setUserId(response.body().getOData().getUser_id());
                        // Navigation happens only after every preference write, so MainActivity
                        // starts with the complete profile stored.
                        TextValidator.goToNextPage(LoginActivity.this, MainActivity.class, false, true,null);
                        Bungee.card(LoginActivity.this);

                    } else {
                        TextValidator.showDialog(LoginActivity.this, response.body().getMessage(), 2);
                        Log.e("imagePath", "" + response.body());
                    }

                } catch (Exception e) {
                    // Exceptions while reading the body, such as a null body on an HTTP error, are
                    // logged with no dialog, and the user stays on the form.
                    stopAnim();
                    Log.e("imagePath", "" + e.toString());
                }
            }

            @Override
            public void onFailure(Call<LoginModel> call, Throwable t) {
                stopAnim();
                Log.e("imagePath", "" + t.toString());
                TextValidator.showDialog(LoginActivity.this, getResources().getString(R.string.error_message), 2);
            }
        });
    }

    /**
     * Checks run in order: both fields non-empty, email format, then Validation.isAValidPassword.
     * The first failure returns false.
     */
    private boolean validated() {
        if (Validation.checkIsEmpty(etEmail, etPass)) {
            return false;
        } else if (!Validation.checkIsAnEmail(etEmail)) {
            return false;
        } else if (!Validation.isAValidPassword(etPass)) {
            return false;
        } else {
            return true;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            // Only RESULT_OK is handled, so a cancelled picker returns silently.
            if (resultCode == RESULT_OK) {
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                int apiStatus = result.getStatus().getStatusCode();
                Log.d("GPlusLoginstatus", "" + apiStatus);
                if (result.isSuccess()) {
                    Log.d("GPlusLoginstatus", "" + apiStatus);
                }
                // getSignInAccount gives null when sign-in did not succeed. googleSignInResult
                // then only logs, and the loader is never started.
                googleSignInResult(result.getSignInAccount());
            }
        }
    }
    private void googleSignInResult(GoogleSignInAccount acct) {
        if (acct != null) {
            startAnim();
            Log.e("GoogleResponce", acct.getEmail() + "," + acct.getDisplayName() + "," + acct.getGivenName() + "," + acct.getPhotoUrl());

            String personId = acct.getId();
            String personPhoto = "";
            // The photo URL is converted only when present, so personPhoto stays "" for accounts
            // without one.
            if (acct.getPhotoUrl() != null) {
                personPhoto = String.valueOf(acct.getPhotoUrl());
            }
            if (acct.getEmail() != null) {
                emailId = String.valueOf(acct.getEmail());
            }
            // socialLogin is sent only when the account has a display name. emailId may still be
            // "" or left over from an earlier account.
            if (acct.getDisplayName() != null) {
                name = String.valueOf(acct.getDisplayName());
                apiInterface.socialLogin(name,emailId, "android",
                        preference.getLanguageId(), TextValidator.getDeviceId(this),fcm_token).enqueue(new Callback<LoginModel>() {
                    @Override
                    public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                        stopAnim();
                        try {
                            if (response.body().getStatus().equals("1")) {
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
                                TextValidator.goToNextPage(LoginActivity.this, MainActivity.class, false, true,null);
                                Bungee.card(LoginActivity.this);

                            } else {
                                TextValidator.showDialog(LoginActivity.this, response.body().getMessage(), 2);
                                Log.e("imagePath", "" + response.body());
                            }

                        } catch (Exception e) {
                            stopAnim();
                            Log.e("imagePath", "" + e.toString());
                            // setLogin(true) runs before the other writes, so an exception partway
                            // through the writes resets the flag. A half-written profile then does
                            // not count as logged in.
                            preference.setLogin(false);
                            TextValidator.showDialog(LoginActivity.this, getResources().getString(R.string.something_wrong), 2);
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginModel> call, Throwable t) {
                        stopAnim();
                        Log.e("imagePath", "" + t.toString());
                        TextValidator.showDialog(LoginActivity.this, getResources().getString(R.string.error_message), 2);
                    }
                });


            } else {
                // With no display name, after five seconds the loader stops, onBackPressed runs,
                // and googleLay is clicked again. That restarts the sign-out and sign-in sequence.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stopAnim();
                        onBackPressed();
                        googleLay.performClick();
                    }
                }, 5000);
            }
        } else {
            // Reached when Google returned no account; only a log entry is written and the user
            // sees no message.
            Log.d("nullllllll", "no values in account");
        }
    }

}
