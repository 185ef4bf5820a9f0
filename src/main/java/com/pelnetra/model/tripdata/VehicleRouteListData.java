package com.pelnetra.model.tripdata;

/**
 * One route offered on the trip history screen: its name and reference ("R_..." for a
 * route with pickup and drop trips).
 */
public class VehicleRouteListData {

    private String rv_name;
    private String refid;

    public String getRv_name() {
        return rv_name;
    }

    public String getRefid() {
        return refid;
    }
}
