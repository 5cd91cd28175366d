/*
 * Base activity that other screens extend to get a shared preferences helper, a progress dialog, a
 * Retrofit API interface and a context wrapped for the chosen locale. onCreate must run first,
 * since the dialog and API fields are created there. On every resume it fetches Firebase Remote
 * Config with no caching interval, using the installed version code as the default for the version
 * key. On success it passes the config to TextValidator.checkForUpdate, and a failed fetch shows a
 * short toast. There are two progress dialogs: progressDialog for showProgressDialog and
 * cancelProgressDialog, and mProgressDialog for startAnim and stopAnim.
 */
package com.briterix.foi.Base;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.briterix.foi.R;
import com.briterix.foi.Retrofit.APIClient;
import com.briterix.foi.Retrofit.APIinterface;
import com.briterix.foi.Utilities.AppSharedPreference;
import com.briterix.foi.Utilities.LocaleHelper;
import com.briterix.foi.Utilities.TextValidator;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;

public class BaseActivity extends AppCompatActivity {

    public AppSharedPreference preference;
    public ProgressDialog progressDialog;
    public APIinterface apiInterface;

    /**
     * The Remote Config instance is taken when the activity object is built, so it is ready before
     * onResume uses it.
     */
    private FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

    /**
     * Remote Config key for the current version code. Its local default is the installed version
     * code, so if nothing has been fetched the value matches the running app.
     */
    public static final String VERSION_CODE_KEY = "current_version_code";
    private HashMap<String, Object> firebaseDefaultMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The preference helper is a shared instance, and it is initialized again with each
        // activity that is created.
        preference = AppSharedPreference.getmInstance();
        preference.initialize(this);

        progressDialog = new ProgressDialog(this);

        // Retrofit Interface
        apiInterface = APIClient.getClient().create(APIinterface.class);
    }

    public void showProgressDialog() {
        if (progressDialog != null) {
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            // The custom layout is set after show() and replaces the dialog's own content. The
            // window background is then made transparent so only that layout is drawn.
            progressDialog.setContentView(R.layout.custom_progress_dialog);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
    }

    /**
     * progressDialog must have been created in onCreate before this is called.
     */
    public void cancelProgressDialog(){
        if (progressDialog.isShowing())
            progressDialog.cancel();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context through LocaleHelper gives the activity its resources in the
        // locale LocaleHelper picks.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    private ProgressDialog mProgressDialog;

    /**
     * The first call only creates the dialog through CustomProgressDialog; later calls show the
     * stored dialog again.
     */
    protected void startAnim() {
        if (mProgressDialog == null) {
            mProgressDialog = CustomProgressDialog.createProgressDialog(this, false);
        } else {
            mProgressDialog.show();
        }
    }

    protected void stopAnim() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        firebaseDefaultMap = new HashMap<>();
        firebaseDefaultMap.put(VERSION_CODE_KEY, TextValidator.getCurrentVersionCode(BaseActivity.this));
        mFirebaseRemoteConfig.setDefaultsAsync(firebaseDefaultMap);

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        // updated says whether new values were activated, but the update check
                        // runs either way.
                        if (task.isSuccessful()) {
                            boolean updated = task.getResult();

                            mFirebaseRemoteConfig.fetchAndActivate();

                            Log.d("TAG", "Fetched value: " + mFirebaseRemoteConfig.getString(VERSION_CODE_KEY));

                            TextValidator.checkForUpdate(mFirebaseRemoteConfig, BaseActivity.this);
                        } else {
                            Toast.makeText(BaseActivity.this, "Fetch failed",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
