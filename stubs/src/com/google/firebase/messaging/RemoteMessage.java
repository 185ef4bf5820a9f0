// Stand-in for Firebase Cloud Messaging's RemoteMessage: built from a Bundle in FCM's wire form
// (data keys as they are; "gcm.notification.title" / "gcm.notification.body" make the
// notification part; "from", "google.*" and "gcm.*" keys are not data).
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(Bundle bundle) {
        Map<String, String> d = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                    && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                d.put(key, (String) value);
            }
        }
        data = Collections.unmodifiableMap(d);
        String title = bundle.getString("gcm.notification.title");
        String body = bundle.getString("gcm.notification.body");
        notification = (title != null || body != null) ? new Notification(title, body) : null;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
