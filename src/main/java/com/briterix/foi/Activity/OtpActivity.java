/*
 * Shows a four-digit code screen for the phone number passed in the "data" extras bundle, with
 * text watchers that move focus between the digit fields as they fill or empty. Submit joins the
 * digits and sends them with the stored language id and token; on status "1" the returned user
 * data is written to preference, and then the activity either returns result 100 to a profile or
 * order caller or shows a success dialog that opens MainActivity. Resend asks for a new code and
 * clears the fields. Back does not leave directly: it shows an alert, and this activity, as the
 * alert's PickerListener, goes to MainActivity in setValue.
 */
package com.briterix.foi.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.briterix.foi.Base.BaseActivity;
import com.briterix.foi.Interfaces.PickerListener;
import com.briterix.foi.Models.BaseModel;
import com.briterix.foi.Models.LoginModel;
import com.briterix.foi.R;
import com.briterix.foi.Utilities.TextValidator;
import com.briterix.foi.Utilities.Validation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import spencerstudios.com.bungeelib.Bungee;

public class OtpActivity extends BaseActivity implements PickerListener {
    EditText first_otp, second_otp, third_otp, fourth_otp;
    Button submit;
    TextView number, change_number;
    TextView tv_resend;
    ImageView back;
    private String from = "normal";
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        Bundle bundle = getIntent().getExtras();
        // The extras must carry a "data" bundle with "number", "type" and "from"; "from" is later
        // compared with equals, so a missing value throws inside the response handler's try and is
        // only logged.
        Bundle data = bundle.getBundle("data");
        String number_ = data.getString("number");
        type = data.getString("type");
        from = data.getString("from");

        submit = findViewById(R.id.submit);
        tv_resend = findViewById(R.id.tv_resend);
        number = findViewById(R.id.number);
        first_otp = findViewById(R.id.first_otp);
        second_otp = findViewById(R.id.second_otp);
        third_otp = findViewById(R.id.third_otp);
        fourth_otp = findViewById(R.id.fourth_otp);
        back = findViewById(R.id.back);
        number.setText(number_);


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tv_resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doResendOtp();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validated()) {
                    // Digits are joined in field order, e.g. 4, 0, 7, 2 gives "4072".
                    String otp = first_otp.getText().toString() + second_otp.getText().toString() + third_otp.getText().toString() + fourth_otp.getText().toString();
                    verifyOtp(otp);
                }
            }
        });
        // Move focus forward on input and back on deletion between the digit fields
        first_otp.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // The first field has no earlier field, so it only moves focus forward.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (first_otp.getText().toString().length() == 1) {
                    second_otp.requestFocus();
                }
            }

            public void afterTextChanged(Editable s) {

            }
        });

        second_otp.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The field's own text length is checked rather than s: one character moves on,
                // and deleting back to zero returns focus to the previous field.
                if (second_otp.getText().toString().length() == 1) {
                    third_otp.requestFocus();
                } else if (second_otp.getText().toString().length() == 0) {
                    first_otp.requestFocus();
                }
            }

            public void afterTextChanged(Editable s) {

            }
        });

        third_otp.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (third_otp.getText().toString().length() == 1) {
                    fourth_otp.requestFocus();
                } else if (third_otp.getText().toString().length() == 0) {
                    second_otp.requestFocus();
                }
            }

            public void afterTextChanged(Editable s) {

            }
        });


        fourth_otp.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The last field has no next field, so filling it hides the keyboard instead.
                if (fourth_otp.getText().toString().length() == 1) {
                    TextValidator.hideKeyBoard(OtpActivity.this);
                } else if (fourth_otp.getText().toString().length() == 0) {
                    third_otp.requestFocus();
                }
            }

            public void afterTextChanged(Editable s) {

            }
        });

    }


    private void verifyOtp(String otp) {
        startAnim();
        // The request is authorised with the token already in preference; on success that token is
        // replaced by the response's access token.
        apiInterface.verifydOtp(preference.getLanguageId(),otp, preference.getToken()).enqueue(new Callback<LoginModel>() {
            @Override
            public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                stopAnim();
                // Retrofit gives a null body for unsuccessful HTTP responses, so the catch turns
                // the resulting NullPointerException into a log entry with no dialog.
                try {
                    if (response.body().getStatus().equals("1")) {
                        // The login flag and the full profile are stored before any navigation, so
                        // the next screen can read them from preference.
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
                        // Profile and order callers get result code 100 with an empty Intent and
                        // this screen closes; every other caller sees the success dialog.
                        if (from.equals("profile")||from.equals("order")) {
                            Intent data = new Intent();
                            setResult(100, data);
                            finish();
                        } else {
                            showDial(OtpActivity.this, response.body().getMessage(), 1);
                        }

                    } else {
                        TextValidator.showDialog(OtpActivity.this, response.body().getMessage(), 2);
                        Log.e("imagePath", "" + String.valueOf(response.body()));
                    }
                } catch (Exception e) {
                    stopAnim();
                    Log.e("imagePath", "" + e.toString());
                }
            }

            @Override
            public void onFailure(Call<LoginModel> call, Throwable t) {
                stopAnim();
                Log.e("imagePath", "" + t.toString());
                TextValidator.showDialog(OtpActivity.this, getResources().getString(R.string.error_message), 2);
            }
        });
    }

    /**
     * Builds a non-cancelable dialog from logout_popup: type 1 shows a tick icon and any other
     * value a close icon. With cancel hidden, the dismiss button is the only way out, and it opens
     * MainActivity with a card transition.
     */
    public void showDial(final Activity activity, String msg, int type) {
        final Dialog dialog = new Dialog(activity);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.logout_popup);

        TextView titles = dialog.findViewById(R.id.titles);
        titles.setText(msg);

        ImageView stat_img = dialog.findViewById(R.id.stat_img);
        if (type == 1) {
            stat_img.setImageResource(R.drawable.ic_tick);
        } else {
            stat_img.setImageResource(R.drawable.ic_close);
        }
        Button dialogButton = dialog.findViewById(R.id.dismiss_alert_btn);
        Button cancel = dialog.findViewById(R.id.cancel);
        cancel.setVisibility(View.GONE);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                TextValidator.goToNextPage(OtpActivity.this, MainActivity.class, false, true, null);

                Bungee.card(OtpActivity.this);

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    private boolean validated() {
        // Submission goes ahead only when Validation.checkIsEmpty reports false for all four digit
        // fields.
        return !Validation.checkIsEmpty(first_otp, second_otp, third_otp, fourth_otp);
    }

    private void doResendOtp() {
        startAnim();
        apiInterface.resendOtp(preference.getLanguageId(),preference.getToken()).enqueue(new Callback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                stopAnim();
                try {
                    if (response.body().getStatus().equals("1")) {
                        // Clearing from the last field backwards lets each watcher pass focus
                        // down: emptying the fourth focuses the third, the third the second and
                        // the second the first, so entry restarts at the first field.
                        fourth_otp.setText("");
                        third_otp.setText("");
                        second_otp.setText("");
                        first_otp.setText("");
                        TextValidator.showDialog(OtpActivity.this, response.body().getMessage(), 1);

                    } else {
                        TextValidator.showDialog(OtpActivity.this, response.body().getMessage(), 2);
                        Log.e("imagePath", "" + String.valueOf(response.body()));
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
                TextValidator.showDialog(OtpActivity.this, getResources().getString(R.string.error_message), 2);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Passing this activity as the PickerListener links the alert to setValue below, which is
        // where the screen is actually left.
        TextValidator.alertBox(OtpActivity.this, getResources().getString(R.string.unless_otp_back), 2, this);

    }

    @Override
    public void setValue(int value) {
        // The value given is not read; any call leads to MainActivity with the same card
        // transition used after a successful verification.
        TextValidator.goToNextPage(this, MainActivity.class, false, true, null);

        Bungee.card(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a screen started with request code 100 that returns result 100 updates the shown
        // number, taken from its "number" extra.
        if (requestCode == 100 && resultCode == 100) {
            number.setText(data.getStringExtra("number"));
        }
    }
}
