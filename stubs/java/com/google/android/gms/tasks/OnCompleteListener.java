// Stand-in for Play services' OnCompleteListener (the Play services client libraries are not served).
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
