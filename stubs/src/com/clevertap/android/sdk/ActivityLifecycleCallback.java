// Stand-in for the CleverTap Android SDK's ActivityLifecycleCallback: with no analytics server
// there are no app-launch or screen events to send, so register(Application) does nothing.
package com.clevertap.android.sdk;

import android.app.Application;

public final class ActivityLifecycleCallback {
    private ActivityLifecycleCallback() {
    }

    public static void register(Application application) {
    }
}
