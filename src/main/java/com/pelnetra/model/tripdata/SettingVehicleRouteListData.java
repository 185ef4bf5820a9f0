package com.pelnetra.model.tripdata;

/**
 * One vehicle offered for an alert row: its name and reference.
 */
public class SettingVehicleRouteListData {

    private String rv_name;
    private String refid;

    public String getRv_name() {
        return rv_name;
    }

    public String getRefid() {
        return refid;
    }
}
