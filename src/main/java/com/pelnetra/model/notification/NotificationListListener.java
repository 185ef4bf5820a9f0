package com.pelnetra.model.notification;

/**
 * Receives the outcome of NotificationListServiceProxy.
 */
public interface NotificationListListener {

    void onNotificationListSuccess(NotificationResponse response);

    void onNotificationListFailure(String message);
}
