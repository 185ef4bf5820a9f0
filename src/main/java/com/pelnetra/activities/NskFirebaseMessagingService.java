/*
 * Turns incoming Firebase messages into one system notification that opens SplashActivity when
 * tapped, and saves each new registration token to preferences. The title and body come from the
 * notification payload when present, otherwise from the data keys nt/nm, otherwise from
 * title/body.
 */
package com.pelnetra.activities;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pelnetra.R;
import com.pelnetra.app.NeverSkipSchoolPreferences;

/**
 * Implementation of {@link FirebaseMessagingService} to listen for push notifications
 */
public class NskFirebaseMessagingService extends FirebaseMessagingService {
    public static String TAG = "message service";
    /**
     * These are static, so a message that matches none of the three branches reuses the title and
     * body of the previous message.
     */
    public static String title, body, img;
    Bitmap bitmap;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.e(TAG, "onMessageReceived " + remoteMessage.getData().toString());
        RemoteMessage.Notification notification = remoteMessage.getNotification();

        if (notification != null) {
            title = remoteMessage.getNotification().getTitle();
            body = remoteMessage.getNotification().getBody();
            Log.d("objnullornot", String.valueOf(notification));
        } else if (remoteMessage.getData() != null && remoteMessage.getData().containsKey("nt")) {
            title = remoteMessage.getData().get("nt");
            body = remoteMessage.getData().get("nm");
        } else if (remoteMessage.getData() != null && remoteMessage.getData().containsKey("title")) {
            title = remoteMessage.getData().get("title");
            body = remoteMessage.getData().get("body");
        }
        Intent i = new Intent(this, SplashActivity.class);
        // CLEAR_TOP with FLAG_IMMUTABLE makes the tap relaunch the splash screen, closing any
        // screens above it in the task.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent = PendingIntent.getActivity(this /* Context */, 0, i,
                PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "Default")
                .setStyle(new NotificationCompat.BigPictureStyle()
                        .bigPicture(bitmap))
                .setSmallIcon(R.drawable.ic_app_icon_test_transparent)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // From Android O a notification needs an existing channel, so the "Default" channel used
        // by the builder is created here. Creating it again on later messages keeps the existing
        // channel.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel("Default", "Default channel", importance);
            notificationManager.createNotificationChannel(notificationChannel);
            notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle()
                    .bigPicture(bitmap)); // images
            notificationBuilder.setSmallIcon(R.drawable.ic_app_icon_test_transparent);
        }

        // The fixed id 0 means each new message replaces the previous notification, so at most one
        // is shown at a time.
        notificationManager.notify(0, notificationBuilder.build());

    }



    //generates new token on install and cleanup
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        Log.e("FbMessagingService", "New Token received");

        // The token is kept in preferences and replaced each time Firebase issues a new one.
        NeverSkipSchoolPreferences.setRegistrationId(token);
    }

}
