package com.pelnetra.model.tripdata;

/**
 * Reply of getSettingVehicleRouteList: the vehicles an alert row can be given, in res_data.
 */
public class SettingVehicleRouteData {

    private String res_stat;
    private SettingVehicleRouteDataBean res_data;

    public SettingVehicleRouteDataBean getRes_data() {
        return res_data;
    }
}
