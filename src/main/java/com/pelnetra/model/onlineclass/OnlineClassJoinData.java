package com.pelnetra.model.onlineclass;

/**
 * Payload under res_data of a join reply.
 */
public class OnlineClassJoinData {

    private String starturl;

    public String getStarturl() {
        return starturl;
    }
}
