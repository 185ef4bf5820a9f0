package com.pelnetra.model.tripdata;

/**
 * Reply of getTripData_v1: the school and the trips of a route on a date, in res_data.
 */
public class TripData {

    private String res_stat;
    private TripDataBean res_data;

    public TripDataBean getRes_data() {
        return res_data;
    }
}
