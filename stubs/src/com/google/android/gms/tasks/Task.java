// Stand-in for Google Play services' Tasks API Task: an already finished, successful result. A
// listener added with an Activity runs on the main thread after the call returns, and not at all
// once that activity is destroyed.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {
    private final TResult result;

    private Task(TResult result) {
        this.result = result;
    }

    /** A task finished with this result. */
    public static <T> Task<T> forResult(T result) {
        return new Task<>(result);
    }

    public boolean isSuccessful() {
        return true;
    }

    public TResult getResult() {
        return result;
    }

    public Task<TResult> addOnCompleteListener(final Activity activity, final OnCompleteListener<TResult> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!activity.isDestroyed()) {
                    listener.onComplete(Task.this);
                }
            }
        });
        return this;
    }
}
