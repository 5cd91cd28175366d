// Stand-in for Play services' Result (the Play services app is not on this host).
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
