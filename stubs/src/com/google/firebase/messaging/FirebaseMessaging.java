// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: no push service. getToken() gives a
// token generated once per install (kept in the app's private SharedPreferences), as a finished
// Task.
package com.google.firebase.messaging;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseMessaging {
    private static final String PREFS = "firebase_messaging_standin";
    private static final String KEY_TOKEN = "token";
    private static FirebaseMessaging instance;
    private String processToken;

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<String> getToken() {
        return Task.forResult(token());
    }

    private synchronized String token() {
        Context context = currentApplication();
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String token = prefs.getString(KEY_TOKEN, null);
            if (token == null) {
                token = newToken();
                prefs.edit().putString(KEY_TOKEN, token).commit();
            }
            return token;
        }
        if (processToken == null) {
            processToken = newToken();
        }
        return processToken;
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "") + ":standin";
    }

    /** The running Application (getInstance() takes no Context), or null when there is none. */
    private static Context currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app instanceof Application ? (Context) app : null;
        } catch (Exception e) {
            return null;
        }
    }
}
