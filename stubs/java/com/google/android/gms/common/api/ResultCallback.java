// Stand-in for Play services' ResultCallback (the Play services app is not on this host).
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
