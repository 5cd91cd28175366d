/*
 * Collects an email address, checks it locally and asks the backend through
 * apiInterface.forgotPass to start a password reset, sending the stored language id with it. The
 * button runs validated() before doResetPass, so the request is sent only for a non-empty,
 * well-formed address. A status of "1" opens a non-cancellable dialog whose close button also ends
 * this screen with a slide animation. Any other status shows TextValidator's error dialog and
 * keeps the form open, and a network failure shows a generic error string.
 */
package com.briterix.foi.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.briterix.foi.Base.BaseActivity;
import com.briterix.foi.Models.BaseModel;
import com.briterix.foi.R;
import com.briterix.foi.Utilities.TextValidator;
import com.briterix.foi.Utilities.Validation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import spencerstudios.com.bungeelib.Bungee;

public class ForgotActivity extends BaseActivity {
   TextView tv_signup;
    Button btnLogin;
    EditText etEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);
        tv_signup = findViewById(R.id.tv_signup);
        btnLogin = findViewById(R.id.btnLogin);
        etEmail = findViewById(R.id.etEmail);

        tv_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBackPressed is overridden below to call finish, so this link just closes the
                // screen.
                onBackPressed();
            }
        });
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validated()){
                    doResetPass();
                }
            }
        });
    }

    /**
     * Returns false at the first failed check: emptiness is tested before format, so the email
     * check never runs on an empty field.
     */
    private boolean validated() {
        if (Validation.checkIsEmpty(etEmail)) {
            return false;
        } else if (!Validation.checkIsAnEmail(etEmail)) {
            return false;
        } else {
            return true;
        }
    }
    private void doResetPass() {
        // Every path through the callback below calls stopAnim, so the loading state started here
        // always ends.
        startAnim();
        apiInterface.forgotPass(etEmail.getText().toString(),preference.getLanguageId()).enqueue(new Callback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                stopAnim();
                try {
                    // If body() is null, which Retrofit returns for an HTTP error response, this
                    // line throws and the catch only stops the loader and logs, with no dialog.
                    if (response.body().getStatus().equals("1")) {
                        stopAnim();
                        showDial(ForgotActivity.this, response.body().getMessage(), 1);
                    } else {
                        stopAnim();
                        TextValidator.showDialog(ForgotActivity.this, response.body().getMessage(), 2);
                        Log.e("imagePath", "" + response.body());
                    }

                } catch (Exception e) {
                    stopAnim();
                    Log.e("imagePath", "" + e.toString());
                }
            }

            @Override
            public void onFailure(Call<BaseModel> call, Throwable t) {
                stopAnim();
                Log.e("imagePath", "" + t.toString());
                TextValidator.showDialog(ForgotActivity.this, getResources().getString(R.string.error_message), 2);
            }
        });
    }

    /**
     * The dialog reuses the logout_popup layout with its cancel button hidden.
     * setCancelable(false) blocks Back and outside taps, so close is the only exit. Close also
     * finishes this activity. A type of 1 shows the tick icon, and every other value shows the
     * close icon.
     */
    public void showDial(Activity activity, String msg, int type) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.logout_popup);
        TextView text = dialog.findViewById(R.id.titles);
        text.setText(msg);
        ImageView img = dialog.findViewById(R.id.stat_img);
        if (type == 1) {
            img.setImageResource(R.drawable.ic_tick);
        } else {
            img.setImageResource(R.drawable.ic_close);
        }
        Button close = dialog.findViewById(R.id.dismiss_alert_btn);
        Button cancel = dialog.findViewById(R.id.cancel);
        cancel.setVisibility(View.GONE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View card) {
                dialog.dismiss();
                // Finishing here returns the user to the previous screen once the reset request
                // has succeeded.
                finish();
                Bungee.slideLeft(ForgotActivity.this);

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View card) {
                dialog.dismiss();
            }
        });
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
