package com.pelnetra.model.tripdata;

/**
 * Reply of getVehicleRouteList: the routes of a date and a status, in res_data.
 */
public class VehicleRouteData {

    private String res_stat;
    private VehicleRouteDataBean res_data;

    public VehicleRouteDataBean getRes_data() {
        return res_data;
    }
}
