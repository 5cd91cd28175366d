// Stand-in for Play services' GoogleSignInAccount (the Play services app is not on this host): the
// stand-in account handed back by SignInActivity.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public final class GoogleSignInAccount {
    private final String id;
    private final String displayName;
    private final String email;

    GoogleSignInAccount(String id, String displayName, String email) {
        this.id = id;
        this.displayName = displayName;
        this.email = email;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** The first word of the display name. */
    public String getGivenName() {
        return displayName.split(" ")[0];
    }

    public String getEmail() {
        return email;
    }

    /** The stand-in account has no photo. */
    public Uri getPhotoUrl() {
        return null;
    }
}
