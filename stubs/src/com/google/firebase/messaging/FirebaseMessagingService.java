// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: a plain bound-less Service.
// With no push service nothing delivers messages; a test may start the subclass and call
// onMessageReceived / onNewToken itself.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
