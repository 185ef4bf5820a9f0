package com.pelnetra.model.notification;

/**
 * Reply of notificationList: one page of notifications and the seq_code of the next page in
 * res_data.
 */
public class NotificationResponse {

    private String res_stat;
    private NotificationResponseBean res_data;

    public NotificationResponseBean getRes_data() {
        return res_data;
    }
}
