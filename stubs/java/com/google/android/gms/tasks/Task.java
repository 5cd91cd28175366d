// Stand-in for Play services' Task (the Play services client libraries are not served): a result
// or failure completed once, with listeners called on the main looper.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
    private boolean complete;
    private TResult result;
    private Exception exception;
    private final List<Runnable> waiting = new ArrayList<>();

    Task() {
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized TResult getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            // Play services throws RuntimeExecutionException here; this stub throws a plain
            // RuntimeException around the same cause.
            throw new RuntimeException(exception);
        }
        return result;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(null, listener);
    }

    /** As in Play services, the listener is removed when the activity stops. */
    public Task<TResult> addOnCompleteListener(final Activity activity, final OnCompleteListener<TResult> listener) {
        final boolean[] removed = {false};
        // An activity that is not a LifecycleOwner keeps its listener after it stops, unlike Play
        // services, which detaches listeners for any activity.
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_STOP) {
                        removed[0] = true;
                        source.getLifecycle().removeObserver(this);
                    }
                }
            });
        }
        Runnable call = new Runnable() {
            @Override
            public void run() {
                if (!removed[0]) {
                    listener.onComplete(Task.this);
                }
            }
        };
        synchronized (this) {
            if (!complete) {
                waiting.add(call);
                return this;
            }
        }
        new Handler(Looper.getMainLooper()).post(call);
        return this;
    }

    void complete(TResult result, Exception exception) {
        List<Runnable> calls;
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            this.result = result;
            this.exception = exception;
            calls = new ArrayList<>(waiting);
            waiting.clear();
        }
        Handler main = new Handler(Looper.getMainLooper());
        for (Runnable call : calls) {
            main.post(call);
        }
    }
}
