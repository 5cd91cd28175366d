// Stand-in for Play services' SettingsApi: the Play services app that checks the device's location
// settings is not on this host, so the check answers that location is on, unless a test sets the answer.
package com.google.android.gms.location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class SettingsApi {
    /** The status code every check answers (LocationSettingsStatusCodes). */
    public static int answer = LocationSettingsStatusCodes.SUCCESS;

    public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client, LocationSettingsRequest request) {
        return new PendingResult<>(new LocationSettingsResult(new Status(answer)));
    }
}
