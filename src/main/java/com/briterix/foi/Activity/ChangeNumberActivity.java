/*
 * Lets the user enter a dial code and phone number, sends them to the changeNumber endpoint, then
 * moves on according to the "from" extra given by the caller. onCreate reads the extras and sets
 * the title. It also starts loading the country list into the shared Constants.countriesData and
 * Constants.items through the getCountryList callback, which the dial-code picker later reads by
 * index. Pressing continue runs validated() and, only if that passes, doChangeNumber(). On success
 * that method saves the returned token, then opens OtpActivity, returns a result or simply closes.
 */
package com.briterix.foi.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briterix.foi.Base.BaseActivity;
import com.briterix.foi.Interfaces.CountryOrCityListener;
import com.briterix.foi.Interfaces.PickerListener;
import com.briterix.foi.Models.CityModel;
import com.briterix.foi.Models.CountryModel;
import com.briterix.foi.Models.LoginModel;
import com.briterix.foi.R;
import com.briterix.foi.Utilities.Constants;
import com.briterix.foi.Utilities.ListPopupWindow;
import com.briterix.foi.Utilities.TextValidator;
import com.briterix.foi.Utilities.Validation;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import spencerstudios.com.bungeelib.Bungee;

public class ChangeNumberActivity extends BaseActivity implements CountryOrCityListener
{
    LinearLayout codeLay;
    TextView tvCode, title_name;
    EditText etNumber;
    Button continuea;
    /**
     * from defaults to "login" and type to empty when the launching intent has no "type" extra;
     * any from value other than "order" or "otp" ends in a plain finish after a successful change.
     */
    private String from = "login", type = "";
    ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_number);


        // Both extras are read only when "type" is present, so a caller that sends "from" without
        // "type" still gets the "login" default.
        if (getIntent().getExtras().containsKey("type"))
        {
            from = getIntent().getStringExtra("from");
            type = getIntent().getStringExtra("type");
        }

        codeLay = findViewById(R.id.codeLay);
        continuea = findViewById(R.id.continuea);
        etNumber = findViewById(R.id.etNumber);
        tvCode = findViewById(R.id.tvCode);
        back = findViewById(R.id.back);
        title_name = findViewById(R.id.title_name);

        // The title reads as adding a number when opened from an order, and as changing it
        // otherwise.
        if (from.equals("order"))
        {
            title_name.setText(getResources().getString(R.string.add_num));
        } else
        {
            title_name.setText(getResources().getString(R.string.change_num));
        }

        // Clearing the shared list and array first keeps a picker opened before the fetch returns
        // from showing countries left over from an earlier screen; getCountryList below refills
        // both when the load completes.
        Constants.countriesData.clear();
        Constants.items = new String[0];
        TextValidator.getCountryList(ChangeNumberActivity.this, apiInterface, preference, ChangeNumberActivity.this);

        back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
                Bungee.slideRight(ChangeNumberActivity.this);
            }
        });

        codeLay.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                TextValidator.hideKeyBoard(ChangeNumberActivity.this);
                new ListPopupWindow.Builder(ChangeNumberActivity.this, new PickerListener()
                {
                    @Override
                    public void setValue(int position)
                    {
                        // position indexes both Constants.items, which the popup displays, and
                        // Constants.countriesData, so the two must stay in the same order;
                        // setError(null) clears any earlier empty-field error on the code.
                        tvCode.setText(Constants.countriesData.get(position).getDial_code());
                        tvCode.setError(null);
                    }
                }).setStringArray(Constants.items).build().showPopWin(ChangeNumberActivity.this);
            }
        });

        continuea.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (validated())
                {
                    doChangeNumber();
                }
            }
        });
    }

    private boolean validated()
    {
        // Checks run left to right and stop at the first failure: both fields non-empty, then the
        // number's format, then its length.
        return !Validation.checkIsEmpty(tvCode, etNumber)
                && Validation.isAValidMobile(etNumber)
                && Validation.isAValidMobileLength(etNumber);
    }

    private void doChangeNumber()
    {
        startAnim();
        // The token and language id identify the session; the dial code and the number are sent as
        // separate values.
        apiInterface.changeNumber(
                preference.getToken(),
                preference.getLanguageId(),
                tvCode.getText().toString(),
                etNumber.getText().toString()).enqueue(new Callback<LoginModel>()
        {
            @Override
            public void onResponse(Call<LoginModel> call, Response<LoginModel> response)
            {
                stopAnim();
                try
                {
                    if (response.body().getStatus().equals("1"))
                    {
                        // The response carries a new access token, saved before any navigation so
                        // later requests use it.
                        preference.setToken(response.body().getAccessToken());
                        if (from.equals("order"))
                        {
                            Bundle bundle = new Bundle();
                            // The number passed on is the dial code followed directly by the
                            // digits, e.g. "+1" and "5550100" give "+15550100".
                            bundle.putString("number", tvCode.getText().toString() + etNumber.getText().toString());
                            bundle.putString("type", "social");
                            bundle.putString("from", from);
                            TextValidator.goToNextPage(ChangeNumberActivity.this, OtpActivity.class, true, false, bundle);
                        } else if (from.equals("otp"))
                        {
                            Intent data = new Intent();
                            data.putExtra("number", tvCode.getText().toString() + etNumber.getText().toString());
                            // Result code 100 with the combined number lets the calling screen
                            // read the new number in its activity-result handling.
                            setResult(100, data);
                            finish();

                        } else
                        {

                            finish();
                            Bungee.slideRight(ChangeNumberActivity.this);
                        }
                    } else
                    {
                        // A status other than "1" shows the server's message with status 2, the
                        // error style.
                        TextValidator.showDialog(ChangeNumberActivity.this, response.body().getMessage(), 2);
                        Log.e("imagePath", "" + response.body());
                    }
                } catch (Exception e)
                {
                    stopAnim();
                    Log.e("imagePath", "" + e.toString());
                }
            }

            @Override
            public void onFailure(Call<LoginModel> call, Throwable t)
            {
                stopAnim();
                Log.e("imagePath", "" + t.toString());
                TextValidator.showDialog(ChangeNumberActivity.this, getResources().getString(R.string.error_message), 2);
            }
        });
    }

    /**
     * Shows a popup that cannot be cancelled: status 1 uses the tick icon, any other status the
     * close icon. Its visible button dismisses it, then opens OtpActivity with the combined number
     * when from is "social", or otherwise closes this screen.
     */
    public void showDial(final Activity activity, String msg, int status)
    {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.logout_popup);
        TextView text = dialog.findViewById(R.id.titles);
        text.setText(msg);

        ImageView stat_img = dialog.findViewById(R.id.stat_img);
        if (status == 1)
        {
            stat_img.setImageResource(R.drawable.ic_tick);
        } else
        {
            stat_img.setImageResource(R.drawable.ic_close);
        }
        Button dialogButton = dialog.findViewById(R.id.dismiss_alert_btn);
        Button cancel = dialog.findViewById(R.id.cancel);
        // The cancel button is hidden, so the listener set on it further down has no visible
        // trigger.
        cancel.setVisibility(View.GONE);
        dialogButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                if (from.equals("social"))
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("number", tvCode.getText().toString() + etNumber.getText().toString());
                    bundle.putString("type", "social");
                    TextValidator.goToNextPage(ChangeNumberActivity.this, OtpActivity.class, true, false, bundle);
                } else
                {
                    finish();
                    Bungee.slideRight(ChangeNumberActivity.this);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        // A transparent window, so only the popup layout's own background is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    @Override
    public void getCountryList(List<CountryModel.ODataBean> data, String[] items)
    {
        // Callback from TextValidator.getCountryList; stores the fetched countries and their
        // display strings where the dial-code picker reads them.
        Constants.countriesData = data;
        Constants.items = items;
    }

    @Override
    public void getCityList(List<CityModel.ODataBean> cityData, String[] cityItems)
    {

    }
}
