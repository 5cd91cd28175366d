// Stand-in for the Play services app's Google sign-in screen, which is not on this host: it signs in
// one stand-in account at once and finishes with that account's details.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SignInActivity extends Activity {
    static final String EXTRA_ID = "id";
    static final String EXTRA_NAME = "name";
    static final String EXTRA_EMAIL = "email";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent()
                .putExtra(EXTRA_ID, "100000000000000000001")
                .putExtra(EXTRA_NAME, "Stand-in User")
                .putExtra(EXTRA_EMAIL, "standin.user@example.com");
        setResult(RESULT_OK, data);
        finish();
    }
}
