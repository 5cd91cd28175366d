/*
 * Static helpers for Android screens: hiding the soft keyboard, comparing a remote-config version
 * code with the installed one, resolving a content Uri to a file path, checking and requesting
 * runtime permissions, formatting dates, validating form fields, moving between activities,
 * showing status dialogs, and calling the server over Retrofit for country lists, city lists and
 * favourite toggles. Validators report through their return value and show the message with
 * setError on the failing view. Network helpers show a progress dialog while the call runs, hand
 * results to listener callbacks, and on a 401 response show a dialog whose button clears the
 * stored preferences and opens LoginActivity. No fields are kept, so each method depends only on
 * its arguments.
 */
package com.briterix.foi.Utilities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.briterix.foi.Activity.LoginActivity;
import com.briterix.foi.Base.CustomProgressDialog;
import com.briterix.foi.Interfaces.CountryOrCityListener;
import com.briterix.foi.Interfaces.PickerListener;
import com.briterix.foi.Interfaces.ToggleListener;
import com.briterix.foi.Models.BaseModel;
import com.briterix.foi.Models.CityModel;
import com.briterix.foi.Models.CountryModel;
import com.briterix.foi.R;
import com.briterix.foi.Retrofit.APIinterface;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import spencerstudios.com.bungeelib.Bungee;

public class TextValidator
{
    /**
     * Asks the input method manager to hide the keyboard for the view's window. HIDE_NOT_ALWAYS
     * means a keyboard the user opened explicitly may stay open. A null view does nothing.
     */
    public static void hideKeyBoard(View view)
    {
        if (view != null)
        {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Uses the activity's focused view. getCurrentFocus returns null when nothing has focus, and
     * the View overload ignores null. Any exception, such as one from a null activity, is
     * swallowed.
     */
    public static void hideKeyBoard(Activity activity)
    {
        try
        {
            hideKeyBoard(activity.getCurrentFocus());
        }
        catch (Exception ignored)
        {
        }
    }

    public static void checkForUpdate(FirebaseRemoteConfig mFirebaseRemoteConfig, Activity activity)
    {
        // The remote value is read as a double and truncated, so 12.9 becomes 12.
        int currentVersion = (int) mFirebaseRemoteConfig.getDouble("current_version_code");
        Log.e("Version : ", currentVersion + "");
        // When getCurrentVersionCode fails it returns -1, so any remote value of 0 or more then
        // shows the dialog.
        if (currentVersion > getCurrentVersionCode(activity))
        {
            AlertDialog alertDialog = new AlertDialog.Builder(activity)
                    .setTitle("New version available")
                    .setMessage("A new version of this app is available. Please update it")
                    .setPositiveButton("Update", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i)
                        {
                            // The store link is Constants.AppUrl followed by this app's package
                            // name. FLAG_ACTIVITY_NEW_TASK opens it in its own task, and finishing
                            // the activity afterwards keeps the user from returning to the
                            // outdated screen.
                            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.AppUrl + activity.getPackageName()));
                            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(marketIntent);
                            activity.finish();
                        }
                    })
                    .setCancelable(false)
                    .create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
            // getButton returns the button only once the dialog has been shown, so the colour is
            // set after show().
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        }
    }

    /**
     * Returns the installed versionCode, or -1 when the package manager cannot find this package.
     */
    public static int getCurrentVersionCode(Context context)
    {
        try
        {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Views are checked in order, and text made only of spaces counts as empty. The first empty
     * view gets focus and the error, and the method returns true at once, so later views are not
     * checked and keep any old error. It returns false when every view has text or when no views
     * are passed.
     */
    public static boolean checkIsEmpty(TextView... textViews)
    {
        for (TextView tv : textViews)
        {
            if (tv.getText().toString().trim().isEmpty())
            {
                tv.requestFocus();
                tv.setError(tv.getResources().getString(R.string.err_empty));
                return true;
            }
        }
        return false;
    }

    /**
     * Looks up the external MediaStore image row whose _ID equals the given id and returns that
     * row's DATA column. It returns null when the cursor is null or no row matches.
     * getRealPathFromURI calls it when a Uri only carries a document id.
     */
    static String getGalleryImagePath(Context context, String pictureImageId)
    {
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Images.Media._ID + "=?",
                new String[]{pictureImageId}, null, null);
        String result = null;
        if (cursor != null)
        {
            if (cursor.moveToFirst())
            {
                int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                result = cursor.getString(dataColumn);
            }
            cursor.close();
        }
        return result;
    }

    /**
     * Tries three sources in order: the Uri path when it names an existing file, then the last
     * path segment when that exists as a file, then the DATA column of a content query. Any
     * exception gives null, and the finally block closes the cursor on every path.
     */
    public static String getRealPathFromURI(Context context, Uri uri)
    {
        Cursor cursor = null;
        try
        {
            if (uri.getPath() != null && new File(uri.getPath()).exists())
            {
                return uri.getPath();
            }
            else if (uri.getLastPathSegment() != null && new File(uri.getLastPathSegment()).exists())
            {
                return uri.getLastPathSegment();
            }

            cursor = context.getContentResolver().query(uri, null, null, null, null);
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // The moveToFirst result is not checked, so an empty cursor makes getString throw,
            // which the outer catch turns into null.
            cursor.moveToFirst();
            if (column_index == -1)
            {
                // No data column: resolve the image through its document id instead
                String galleryImagePath = null;
                try
                {
                    String documentIdofSelectedImage = cursor.getString(cursor.getColumnIndex(DocumentsContract.Document.COLUMN_DOCUMENT_ID));
                    // The first six characters of the document id are dropped and the rest is used
                    // as the MediaStore _ID. An id shorter than six characters throws, and the
                    // catch leaves galleryImagePath null.
                    documentIdofSelectedImage = documentIdofSelectedImage.substring(6);
                    galleryImagePath = getGalleryImagePath(context, documentIdofSelectedImage);
                }
                catch (Exception ignored)
                {
                }
                if (galleryImagePath != null)
                {
                    return galleryImagePath;
                }
            }
            // When the column is -1 and the id lookup found nothing, getString(-1) throws, and the
            // catch returns null.
            return cursor.getString(column_index);
        }
        catch (Exception ex)
        {
            Log.e("ex", "", ex);
            return null;
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
    }


    /**
     * checkSelfPermission returns 0 (PERMISSION_GRANTED) or -1 (PERMISSION_DENIED), so the sum
     * stays 0 only when every permission is granted. With two permissions and one denied, the sum
     * is 0 + -1 = -1. When any permission is missing, an Activity requests the whole array with
     * requestCode, and the answer arrives in that activity's onRequestPermissionsResult. Any other
     * context shows errorMessage as a toast when it is not null. An empty array gives 0 and
     * returns true.
     */
    public static boolean hasPermission(Context context, int requestCode, String[] permissions, String errorMessage)
    {
        int grantSum = 0;
        for (int i = 0; i < permissions.length; i++)
        {
            grantSum += ContextCompat.checkSelfPermission(context, permissions[i]);
            if (grantSum != 0)
            {
                if (context instanceof Activity)
                {
                    ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permissions[i]);
                }
            }
        }
        if (grantSum != 0)
        {
            if (context instanceof Activity)
            {
                ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
            }
            else if (errorMessage != null)
            {
                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * true selects the app's default msg_need_permission text. false passes null, so a
     * non-Activity context shows no toast.
     */
    public static boolean hasPermission(Context context, int requestCode, String[] permissions, boolean showDefaultErrorMessage)
    {
        return hasPermission(context, requestCode, permissions, !showDefaultErrorMessage ? null : context.getString(R.string.msg_need_permission));
    }

    /**
     * Returns true only when both coarse and fine location are granted. Otherwise it requests both
     * together.
     */
    public static boolean hasLocationPermission(Context context, int requestCode, boolean showDefaultErrorMessage)
    {
        String[] locationPermissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        return hasPermission(context, requestCode, locationPermissions, showDefaultErrorMessage);
    }


    /**
     * Parses "dd-MM-yyyy HH:mm:ss" as UTC and formats it as "dd-MMM-yyyy hh:mm a" in the device's
     * default time zone and locale. For example, 14:30:00 in UTC shows as 03:30 PM on a UTC+1
     * device. Text in another form is returned as it is.
     */
    public static String convertDate(String date)
    {
        String inputPattern = "dd-MM-yyyy HH:mm:ss";
        String outputPattern = "dd-MMM-yyyy hh:mm a";
        // SimpleDateFormat parsing is lenient by default, so out-of-range fields roll over:
        // "32-01-2024 00:00:00" parses as 1 February.
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
        Date datetime = null;
        try
        {
            // parse(String) needs only the start of the text to match, so text after the seconds
            // is ignored and not returned unchanged.
            datetime = inputFormat.parse(date);
            System.out.println(datetime);
        }
        catch (ParseException e)
        {

            e.printStackTrace();
            return date;
        }
        String currentDate = outputFormat.format(datetime);
        System.out.println("Current Date Time : " + currentDate);
        return currentDate;
    }

    /**
     * Returns true at the first view whose text contains a space character and puts the email
     * error on it without moving focus. Tabs and other whitespace are not matched.
     */
    public static boolean checkHavingSpace(TextView... textViews)
    {
        for (TextView tv : textViews)
        {
            if (tv.getText().toString().contains(" "))
            {
                tv.setError(tv.getResources().getString(R.string.err_email_valid));
                return true;
            }
        }
        return false;
    }

    /**
     * Patterns.EMAIL_ADDRESS must match the whole text, which is not trimmed, so a trailing space
     * fails. On failure the view gets the error and focus.
     */
    public static boolean checkIsAnEmail(TextView tv)
    {
        if (!Patterns.EMAIL_ADDRESS.matcher(tv.getText().toString()).matches())
        {
            tv.setError(tv.getResources().getString(R.string.err_email_valid));
            tv.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Checks length only, from 5 to 12 characters inclusive. "1234" and "1234567890123" fail, and
     * any characters are allowed. A passing view has its error cleared.
     */
    public static boolean isAValidMobile(TextView tv)
    {
        if (tv.getText().length() > 12 || tv.getText().length() <= 4)
        {
            tv.setError(tv.getResources().getString(R.string.err_mobile_valid));
            return false;
        }
        tv.setError(null);
        return true;
    }

    /**
     * Only lengths 5 and 6 pass. The error text here is written inline, not taken from a string
     * resource.
     */
    public static boolean isAValidPob(TextView tv)
    {
        if (tv.getText().length() > 6 || tv.getText().length() < 5)
        {
            tv.setError("Enter a valid post box number");
            return false;
        }
        tv.setError(null);
        return true;
    }

    /**
     * Each view must hold 6 to 15 characters. The first view outside that range gets focus and the
     * length error, and the method returns false. With no views passed it returns true.
     */
    public static boolean isAValidPassword(TextView... textViews)
    {
        for (TextView tv : textViews)
        {
            String password = tv.getText().toString();
            if (password.length() < 6 || password.length() > 15)
            {
                tv.requestFocus();
                tv.setError(tv.getResources().getString(R.string.err_pass_length));
                return false;
            }
        }
        return true;
    }

    /**
     * Compares the two texts exactly, with case and spaces counting and no trimming. On a mismatch
     * the error and focus go to the retyped field only.
     */
    public static boolean isPasswordConfirmed(EditText password, EditText retypedPassword)
    {
        String passwordStr = password.getText().toString();
        String retypedPasswordStr = retypedPassword.getText().toString();

        if (passwordStr.equals(retypedPasswordStr))
        {
            return true;

        }
        else
        {
            retypedPassword.requestFocus();
            retypedPassword.setError(retypedPassword.getResources().getString(R.string.err_pass_match));
            return false;
        }
    }

    /**
     * Returns the current time as "yyyy-MM-dd HH:mm:ss" in the default time zone, or "" on an
     * exception.
     */
    public static String getLocalTime()
    {

        String time = "";
        try
        {
            // "HH" is the 24-hour clock, so 14:05 and 02:05 format as "14:05:00" and "02:05:00".
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            time = dateFormat.format(Calendar.getInstance().getTime());
        }
        catch (Exception e)
        {

            e.printStackTrace();
        }
        return time;

    }

    /**
     * Reads Settings.Secure.ANDROID_ID, a hex string the platform generates. It can change after a
     * factory reset.
     */
    public static String getDeviceId(Context context)
    {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * The bundle travels under the "data" extra only when it is not null. backPressedNeeded
     * finishes the current activity. finishAffinity finishes it and the activities below it in the
     * task that share its affinity, so showDialogExpire passes true to stop the back key from
     * returning past the login screen.
     */
    public static void goToNextPage(Activity activity, Class<?> activityToGo, boolean backPressedNeeded, boolean finishAffinity, Bundle data)
    {
        Intent intent = new Intent(activity, activityToGo);
        if (data != null)
        {
            intent.putExtra("data", data);
        }
        activity.startActivity(intent);
        if (backPressedNeeded)
        {
            activity.finish();
        }
        if (finishAffinity)
        {
            activity.finishAffinity();
        }
    }

    /**
     * Shows a non-cancellable dialog built from logout_popup: status 1 shows the tick icon and any
     * other value shows the close icon. The cancel button is hidden, so the only way out is the
     * dismiss button. That button clears the stored preference data, opens LoginActivity with
     * finishAffinity, and plays the Bungee slide-down transition. The network helpers call it with
     * status 2 when the server answers 401.
     */
    public static void showDialogExpire(Activity activity, String message, int status, AppSharedPreference preference)
    {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.logout_popup);
        TextView title = dialog.findViewById(R.id.titles);
        title.setText(message);
        ImageView img = dialog.findViewById(R.id.stat_img);
        if (status == 1)
        {
            img.setImageResource(R.drawable.ic_tick);
        }
        else
        {
            img.setImageResource(R.drawable.ic_close);
        }

        Button dialogButton = dialog.findViewById(R.id.dismiss_alert_btn);
        Button dialogButtonCancel = dialog.findViewById(R.id.cancel);
        dialogButtonCancel.setVisibility(View.GONE);
        dialogButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                preference.clearData();
                goToNextPage(activity, LoginActivity.class, false, true, null);
                Bungee.slideDown(activity);
            }
        });
        dialogButtonCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Shows a progress dialog, then requests countries in the stored language. Retrofit runs these
     * callbacks on the main thread, so they can touch the UI, and both callbacks dismiss the
     * progress dialog first. A 401 opens the expiry dialog. Status "1" builds one label per
     * country, in list order, and passes the list and labels to the listener. Any other status
     * shows the server message. An exception, such as from a null body, shows the body's message
     * or the generic error.
     */
    public static void getCountryList(final Activity activity, APIinterface apiInterface, AppSharedPreference preference, CountryOrCityListener countryOrCityListener)
    {
        final ProgressDialog mProgressDialog = CustomProgressDialog.createProgressDialog(activity, false);
        mProgressDialog.show();
        apiInterface.getCountries(preference.getLanguageId()).enqueue(new Callback<CountryModel>()
        {
            @Override
            public void onResponse(Call<CountryModel> call, Response<CountryModel> response)
            {
                mProgressDialog.dismiss();
                if (response.code() == 401)
                {
                    TextValidator.showDialogExpire(activity, activity.getResources().getString(R.string.found_multiple_login), 2, preference);

                }
                else
                {
                    try
                    {
                        if (response.body().getStatus().equals("1"))
                        {
                            String[] countryLabels = new String[response.body().getOData().size()];
                            for (int i = 0; i < response.body().getOData().size(); i++)
                            {

                                // Each label is the name and dial code joined by a hyphen, so a
                                // name of "Kenya" with dial code "+254" gives "Kenya-+254".
                                countryLabels[i] = response.body().getOData().get(i).getCountry_name() + "-" + response.body().getOData().get(i).getDial_code();

                            }
                            countryOrCityListener.getCountryList(response.body().getOData(), countryLabels);
                        }
                        else
                        {
                            TextValidator.showDialog(activity, response.body().getMessage(), 2);
                            Log.e("imagePath", "" + String.valueOf(response.body()));
                        }
                    }
                    catch (Exception e)
                    {
                        TextValidator.showDialog(activity, response.body() != null ? response.body().getMessage() : activity.getResources().getString(R.string.something_wrong), 2);
                        Log.e("imagePath", "" + e.toString());
                    }
                }
            }

            @Override
            public void onFailure(Call<CountryModel> call, Throwable t)
            {
                mProgressDialog.dismiss();
                TextValidator.showDialog(activity, activity.getResources().getString(R.string.something_wrong), 2);
            }
        });
    }

    /**
     * Logged-in users get a toggle request carrying the language id, attribute id, product id and
     * token. A 401 opens the expiry dialog. Status "1" calls successFav("success") and any other
     * status calls unSuccessFav("failed"). Exceptions and network failures are only logged, so the
     * listener hears nothing. Users who are not logged in are sent to LoginActivity, and the
     * current activity stays open.
     */
    public static void toggleFav(final Activity activity, APIinterface apiInterface, String productId, String productAttributeId, AppSharedPreference preference, ToggleListener toggleListener)
    {
        if (preference.isLogined())
        {
            apiInterface.toggle_favourite(preference.getLanguageId(), productAttributeId, productId, preference.getToken()).enqueue(new Callback<BaseModel>()
            {
                @Override
                public void onResponse(Call<BaseModel> call, Response<BaseModel> response)
                {
                    if (response.code() == 401)
                    {
                        TextValidator.showDialogExpire(activity, activity.getResources().getString(R.string.found_multiple_login), 2, preference);

                    }
                    else
                    {
                        try
                        {
                            if (response.body().getStatus().equals("1"))
                            {
                                Log.e("imagePath", "" + String.valueOf(response.body()));
                                toggleListener.successFav("success");
                            }
                            else
                            {
                                toggleListener.unSuccessFav("failed");
                                Log.e("imagePath", "" + String.valueOf(response.body()));
                            }
                        }
                        catch (Exception e)
                        {
                            Log.e("imagePath", "" + e.toString());
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseModel> call, Throwable t)
                {
                    Log.e("imagePath", "" + t.toString());
                }
            });
        }
        else
        {
            goToNextPage(activity, LoginActivity.class, false, false, null);
        }
    }

    /**
     * Works like getCountryList, but for the cities of countryID, with the bare city name as each
     * label. A 401 is not handled separately. A non-2xx response carries a null body, so it
     * reaches the catch and shows the generic message.
     */
    public static void getCityList(final Activity activity, APIinterface apiInterface, String countryID, AppSharedPreference preference, CountryOrCityListener countryOrCityListener)
    {
        final ProgressDialog mProgressDialog = CustomProgressDialog.createProgressDialog(activity, false);
        mProgressDialog.show();
        apiInterface.getCitys(countryID, preference.getLanguageId()).enqueue(new Callback<CityModel>()
        {
            @Override
            public void onResponse(Call<CityModel> call, Response<CityModel> response)
            {
                mProgressDialog.dismiss();

                try
                {
                    if (response.body().getStatus().equals("1"))
                    {
                        String[] cityLabels = new String[response.body().getOData().size()];
                        for (int i = 0; i < response.body().getOData().size(); i++)
                        {

                            cityLabels[i] = response.body().getOData().get(i).getCity_name();

                        }
                        countryOrCityListener.getCityList(response.body().getOData(), cityLabels);
                    }
                    else
                    {
                        TextValidator.showDialog(activity, response.body().getMessage(), 2);
                        Log.e("imagePath", "" + String.valueOf(response.body()));
                    }
                }
                catch (Exception e)
                {
                    TextValidator.showDialog(activity, response.body() != null ? response.body().getMessage() : activity.getResources().getString(R.string.something_wrong), 2);
                    Log.e("imagePath", "" + e.toString());
                }


            }

            @Override
            public void onFailure(Call<CityModel> call, Throwable t)
            {
                mProgressDialog.dismiss();
                TextValidator.showDialog(activity, activity.getResources().getString(R.string.something_wrong), 2);
            }
        });
    }

    /**
     * Non-cancellable status dialog built from logout_dialog, using the same icon rule as
     * showDialogExpire. The cancel button is hidden, and both buttons only dismiss the dialog.
     */
    public static void showDialog(Activity activity, String message, int status)
    {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.logout_dialog);
        TextView title = dialog.findViewById(R.id.titles);
        title.setText(message);
        ImageView img = dialog.findViewById(R.id.stat_img);
        if (status == 1)
        {
            img.setImageResource(R.drawable.ic_tick);
        }
        else
        {
            img.setImageResource(R.drawable.ic_close);
        }

        Button dialogButton = dialog.findViewById(R.id.dismiss_alert_btn);
        Button dialogButtonCancel = dialog.findViewById(R.id.cancel);

        dialogButtonCancel.setVisibility(View.GONE);
        dialogButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        dialogButtonCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Same dialog as showDialog, but the dismiss button also calls listener.setValue(1). The
     * cancel button keeps whatever visibility the layout gives it, and closes the dialog without
     * calling the listener.
     */
    public static void alertBox(Activity activity, String message, int status, PickerListener listener)
    {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.logout_dialog);
        TextView title = dialog.findViewById(R.id.titles);
        title.setText(message);
        ImageView img = dialog.findViewById(R.id.stat_img);
        if (status == 1)
        {
            img.setImageResource(R.drawable.ic_tick);
        }
        else
        {
            img.setImageResource(R.drawable.ic_close);
        }

        Button dialogButton = dialog.findViewById(R.id.dismiss_alert_btn);
        Button dialogButtonCancel = dialog.findViewById(R.id.cancel);

        dialogButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                listener.setValue(1);
            }
        });
        dialogButtonCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Like alertBox, but the cancel button is made visible explicitly, so the user can choose
     * between confirming, which calls setValue(1), and closing without a callback.
     */
    public static void alertBoxwithCancel(Activity activity, String message, int status, PickerListener listener)
    {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.logout_dialog);
        TextView title = dialog.findViewById(R.id.titles);
        title.setText(message);
        ImageView img = dialog.findViewById(R.id.stat_img);
        if (status == 1)
        {
            img.setImageResource(R.drawable.ic_tick);
        }
        else
        {
            img.setImageResource(R.drawable.ic_close);
        }

        Button dialogButton = dialog.findViewById(R.id.dismiss_alert_btn);
        Button dialogButtonCancel = dialog.findViewById(R.id.cancel);
        dialogButtonCancel.setVisibility(View.VISIBLE);
        dialogButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                listener.setValue(1);
            }
        });
        dialogButtonCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Like alertBox but built from the showdialog_withcancel layout. Only the confirm button calls
     * setValue(1).
     */
    public static void showdialogOk(Activity activity, String message, int status, PickerListener listener)
    {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.showdialog_withcancel);
        TextView title = dialog.findViewById(R.id.titles);
        title.setText(message);
        ImageView img = dialog.findViewById(R.id.stat_img);
        if (status == 1)
        {
            img.setImageResource(R.drawable.ic_tick);
        }
        else
        {
            img.setImageResource(R.drawable.ic_close);
        }

        Button dialogButton = dialog.findViewById(R.id.dismiss_alert_btn);
        Button dialogButtonCancel = dialog.findViewById(R.id.cancel);

        dialogButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                listener.setValue(1);
            }
        });
        dialogButtonCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
    }
}
