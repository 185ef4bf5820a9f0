package com.pelnetra.model.specificnotification;

/**
 * Reply of the request for one notice: the notice in res_data.
 */
public class SpecificNotificationResponse {

    private String res_stat;
    private SpecificNotificationResponseData res_data;

    public String getRes_stat() {
        return res_stat;
    }

    public SpecificNotificationResponseData getRes_data() {
        return res_data;
    }
}
