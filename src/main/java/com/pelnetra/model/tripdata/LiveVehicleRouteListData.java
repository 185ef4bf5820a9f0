package com.pelnetra.model.tripdata;

/**
 * One vehicle of the live list: reference, position and whether it is active ("Y").
 */
public class LiveVehicleRouteListData {

    private String refid;
    private String lat;
    private String lang;
    private String act_flag;

    public String getRefid() {
        return refid;
    }

    public String getLat() {
        return lat;
    }

    public String getLang() {
        return lang;
    }

    public String getAct_flag() {
        return act_flag;
    }
}
