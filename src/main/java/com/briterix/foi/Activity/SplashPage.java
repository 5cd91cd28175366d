/*
 * Launch screen that first asks Play services whether high-accuracy location settings are on, then
 * routes after a 3000 ms delay: to MainActivity when both preference selections are set, otherwise
 * to LocationSelectActivity. StartIntent is the gate, reached when the settings are satisfied,
 * when they cannot be changed, when the settings dialog is answered either way, or when the
 * permission dialog is answered. If location permission is missing and no permission answer has
 * come yet, StartIntent asks for runtime permissions instead, and the answer re-enters it with
 * permissionsAnswered set. The Firebase device token is fetched at the same time and stored in
 * preferences.
 */
package com.briterix.foi.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.briterix.foi.Base.BaseActivity;
import com.briterix.foi.R;
import com.briterix.foi.Utilities.AppSharedPreference;
import com.briterix.foi.Utilities.TextValidator;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import spencerstudios.com.bungeelib.Bungee;

public class SplashPage extends BaseActivity {
    private static int SPLASH_TIME_OUT = 2000;
    private static final int LOCATIONPERMISSION = 101;
    /**
     * This and REQUEST_CHECK_SETTINGS both equal 1 without clashing, because one returns through
     * onRequestPermissionsResult and the other through onActivityResult.
     */
    private final static int LOCATION_PERMISSION_REQUEST_CODE = 1;
    protected static final int REQUEST_CHECK_SETTINGS = 1;
    /**
     * Set once the permission dialog is answered, so StartIntent moves on even after a denial
     * instead of asking again.
     */
    private boolean permissionsAnswered;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash_page);
        FirebaseApp.initializeApp(this);
        // Same token fetch as the register screen; the result is stored whenever it arrives, apart
        // from the splash routing.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(@NonNull Task<InstanceIdResult> task) {
                if (!task.isSuccessful()) {
                    return;
                }
                String token = task.getResult().getToken();
                preference = AppSharedPreference.getmInstance();
                preference.initialize(getApplicationContext());
                preference.setdevice_tocken(token);
            }
        });

         displayLocationSettingsRequest(getApplicationContext());

    }

    private void displayLocationSettingsRequest(Context context)
    {
        // The client is built from the application context and connected, and the settings check
        // is queued against it; the callback runs when the check completes.
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // High accuracy with a 10000 ms interval and a 5000 ms fastest interval only describes
        // what the settings must support; no location updates are requested here.
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                // Only these three status codes are handled; any other code, or a failure to
                // launch the resolution dialog, leaves StartIntent uncalled and the splash screen
                // waiting.
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied.
                        Log.i("", "All location settings are satisfied.");
                            StartIntent();

                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be fixed by showing the user
                        // a dialog.
                        Log.i("", "Location settings are not satisfied. Show the user a dialog to " +
                                "upgrade location settings ");

                        try {
                            // Show the dialog by calling startResolutionForResult(),
                            // and check the result in onActivityResult().
                            status.startResolutionForResult(SplashPage.this, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException e) {
                            Log.i("", "PendingIntent unable to execute request.");
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are inadequate, and cannot be fixed here. Dialog
                        // not created.
                        Log.i("", "Location settings are inadequate, and cannot be fixed here. Dialog not created.");
                        // Settings that cannot be changed here are treated like success, so the
                        // app still goes on.
                        StartIntent();
                        break;
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // An empty grantResults means the request was interrupted, and StartIntent is not
            // called then.
            case LOCATION_PERMISSION_REQUEST_CODE: {
                // The first result is the SMS permission's. Whatever the answers, the app goes on, as
                // it does when location settings are refused; asking again could go on for ever.
                if (grantResults.length > 0) {
                    permissionsAnswered = true;
                    StartIntent();
                }
                return;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Check for the integer request code originally supplied to startResolutionForResult().
        switch (requestCode) {
            // The dialog started by startResolutionForResult reports here; agreeing and declining
            // both go on to StartIntent.
            case REQUEST_CHECK_SETTINGS:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        Log.e("ContentValues", "User agreed to make required location settings changes.");
                        try {
                            StartIntent();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case Activity.RESULT_CANCELED:
                        Log.e("ContentValues", "User chose not to make required location settings changes.");
                        StartIntent();
                        break;
                }
                break;
        }
    }
    /**
     * Only when fine location is not granted are all six permissions requested at once under
     * LOCATION_PERMISSION_REQUEST_CODE; if it is granted, nothing is requested.
     */
    private void enableMyLocationIfPermitted(){
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.RECEIVE_SMS,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                    Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, LOCATION_PERMISSION_REQUEST_CODE);
        }
    }


    /**
     * Goes on when the permission dialog was already answered or hasLocationPermission returns
     * true; otherwise it requests permissions, whose answer calls back in here. Example: on a
     * first launch without permission it asks, the user denies, permissionsAnswered becomes true,
     * and the second call routes anyway.
     */
    void StartIntent(){
        if (permissionsAnswered || TextValidator.hasLocationPermission(getApplicationContext(),LOCATIONPERMISSION,true)) {
            // Both preference flags must be true to go straight to MainActivity; if either is
            // false the user goes to LocationSelectActivity.
            if (preference.isSelected()&&preference.isSelectedPlace()){
                Runnable openNextPage = new Runnable() {

                    @Override
                    public void run() {
                        Intent i = new Intent(SplashPage.this, MainActivity.class);
                        Bungee.slideLeft(SplashPage.this);
                        startActivity(i);
                        // finish removes the splash, so Back from the next screen does not return
                        // here.
                        finish();

                    }
                };
                Handler handler = new Handler();
                handler.postDelayed(openNextPage, 3000);
            }else {
                Runnable openNextPage = new Runnable() {

                    @Override
                    public void run() {
                        Intent i = new Intent(SplashPage.this, LocationSelectActivity.class);
                        Bungee.slideLeft(SplashPage.this);
                        startActivity(i);
                        finish();

                    }
                };
                Handler handler = new Handler();
                handler.postDelayed(openNextPage, 3000);
            }

        }else {
            enableMyLocationIfPermitted();
        }
    }

}
