// Stand-in for the CleverTap Android SDK's CleverTapAPI: no analytics server. The CleverTap ID is
// generated once per install and kept in the app's private SharedPreferences; getCleverTapID
// hands it to the listener on the main thread after the call returns. onUserLogin keeps the
// profile it is given. createNotificationChannel creates a real NotificationChannel on API 26+.
package com.clevertap.android.sdk;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.clevertap.android.sdk.interfaces.OnInitCleverTapIDListener;
import com.clevertap.android.sdk.pushnotification.CTPushNotificationListener;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CleverTapAPI {
    private static final String TAG = "CleverTap";
    private static final String PREFS = "clevertap_standin";
    private static final String KEY_ID = "clevertap_id";

    public enum LogLevel {
        OFF(-1), INFO(0), DEBUG(2), VERBOSE(3);

        private final int value;

        LogLevel(int value) {
            this.value = value;
        }

        public int intValue() {
            return value;
        }
    }

    private static CleverTapAPI defaultInstance;
    private static LogLevel debugLevel = LogLevel.INFO;

    private Context context;
    private final Map<String, Object> profile = new HashMap<>();
    private CTPushNotificationListener pushNotificationListener;

    private CleverTapAPI() {
    }

    public static synchronized CleverTapAPI getDefaultInstance(Context context) {
        if (context == null) {
            return null;
        }
        if (defaultInstance == null) {
            defaultInstance = new CleverTapAPI();
        }
        // The latest application context is kept (a new process or test run brings a new one).
        defaultInstance.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return defaultInstance;
    }

    public static void setDebugLevel(LogLevel level) {
        debugLevel = level;
    }

    public void setCTPushNotificationListener(CTPushNotificationListener listener) {
        // Stored but never called in this stub, whereas the real SDK calls this listener when a
        // push notification payload arrives.
        pushNotificationListener = listener;
    }

    public void getCleverTapID(final OnInitCleverTapIDListener listener) {
        final String id = cleverTapId();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitCleverTapID(id);
            }
        });
    }

    public void onUserLogin(Map<String, Object> profileUpdate) {
        if (profileUpdate == null) {
            return;
        }
        synchronized (profile) {
            // Each call merges into the one map, so a second user's login keeps the first user's
            // keys; the real SDK switches to a new profile when the login identity differs and
            // sends the profile to its server.
            profile.putAll(profileUpdate);
        }
        log("onUserLogin " + profileUpdate);
    }

    /** The profile given through onUserLogin (a copy). */
    public Map<String, Object> getProfile() {
        synchronized (profile) {
            return new HashMap<>(profile);
        }
    }

    public static void createNotificationChannel(Context context, String channelId, CharSequence channelName,
                                                 String channelDescription, int importance, boolean showBadge) {
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        channel.setDescription(channelDescription);
        channel.setShowBadge(showBadge);
        manager.createNotificationChannel(channel);
    }

    private synchronized String cleverTapId() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = "__" + UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_ID, id).commit();
        }
        return id;
    }

    private static void log(String message) {
        if (debugLevel.intValue() >= LogLevel.DEBUG.intValue()) {
            Log.d(TAG, message);
        }
    }
}
