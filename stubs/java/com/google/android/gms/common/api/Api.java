// Stand-in for Play services' Api token (the Play services app is not on this host): it only names
// an API added to a GoogleApiClient.
package com.google.android.gms.common.api;

public final class Api<O> {
}
