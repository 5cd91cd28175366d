// Stand-in for Play services' ConnectionResult: the Play services app is not on this host, so the
// stand-in client never fails to connect and this type only appears in the failure callback.
package com.google.android.gms.common;

public final class ConnectionResult {
}
