package com.pelnetra.model.tripdata;

import java.util.ArrayList;

/**
 * Body of the live vehicle list reply.
 */
public class LiveVehicleRouteDataBean {

    private ArrayList<LiveVehicleRouteListData> veh_list;

    public ArrayList<LiveVehicleRouteListData> getVeh_list() {
        return veh_list;
    }
}
