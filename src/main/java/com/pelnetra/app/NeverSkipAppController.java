/*
 * Sets up the application process: on start it turns on verbose CleverTap logging, hooks CleverTap
 * into activity lifecycle events, sets up the preferences store and then configures the default
 * CleverTap instance. That configuration registers this object as the push click listener, asks
 * CleverTap for its ID, saves the ID through NeverSkipSchoolPreferences and creates a notification
 * channel. getInstance exposes the running Application object.
 */
package com.pelnetra.app;

import android.app.NotificationManager;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.clevertap.android.sdk.ActivityLifecycleCallback;
import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.interfaces.OnInitCleverTapIDListener;
import com.clevertap.android.sdk.pushnotification.CTPushNotificationListener;

import java.util.HashMap;

public class NeverSkipAppController extends MultiDexApplication implements CTPushNotificationListener {

    public static final String TAG = NeverSkipAppController.class.getSimpleName();

    private static NeverSkipAppController mInstance;

    @Override
    public void onCreate() {

        CleverTapAPI.setDebugLevel(CleverTapAPI.LogLevel.VERBOSE);
        ActivityLifecycleCallback.register(this);

        super.onCreate();

        // Must run before initCleverTap, because the ID callback saves through
        // NeverSkipSchoolPreferences, whose setters do nothing until preferences are set up.
        NeverSkipSchoolPreferences.setUpDefaults(getApplicationContext());

        initCleverTap();

        // Assigned last, so getInstance returns null until onCreate has completed.
        mInstance = this;
    }

    public static synchronized NeverSkipAppController getInstance() {
        return mInstance;
    }

    @Override
    public void onNotificationClickedPayloadReceived(HashMap<String, Object> payload) {
        Log.i(TAG, "onNotificationClickedPayloadReceived = " + payload);
    }

    public void initCleverTap() {
        CleverTapAPI clevertapDefaultInstance = CleverTapAPI.getDefaultInstance(this);
        clevertapDefaultInstance.setCTPushNotificationListener(this::onNotificationClickedPayloadReceived);
        clevertapDefaultInstance.getCleverTapID(new OnInitCleverTapIDListener() {
            @Override
            public void onInitCleverTapID(String cleverTapId) {
                /* This callback will return the CleverTap Id*/
                Log.e(TAG, "CleverTapId " +cleverTapId );
                NeverSkipSchoolPreferences.setCleverTapId(cleverTapId);
            }
        });

        CleverTapAPI.createNotificationChannel(this,"ManagementChannel","ManagementChannelName","ManagementDescription", NotificationManager.IMPORTANCE_MAX,true);
    }

}
