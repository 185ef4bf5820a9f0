package com.pelnetra.model.tripdata;

/**
 * Reply of getLiveVehicleList: the vehicles that can be zoomed to, in res_data.
 */
public class LiveVehicleRouteData {

    private String res_stat;
    private LiveVehicleRouteDataBean res_data;

    public LiveVehicleRouteDataBean getRes_data() {
        return res_data;
    }
}
