package com.pelnetra.model.tripdata;

/**
 * Status of a trip (stat) and the message to show for it.
 */
public class TripDetailsInfoData {

    private String stat;
    private String msg;

    public String getStat() {
        return stat;
    }

    public String getMsg() {
        return msg;
    }
}
