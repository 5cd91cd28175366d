// Stand-in for Play services' LocationServices (the Play services app is not on this host).
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public final class LocationServices {
    public static final Api<Void> API = new Api<>();
    public static final SettingsApi SettingsApi = new SettingsApi();

    private LocationServices() {
    }
}
