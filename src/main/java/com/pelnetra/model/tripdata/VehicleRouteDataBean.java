/*
 * Read-only body that holds the route entries and a separate status block.
 */
package com.pelnetra.model.tripdata;

import java.util.ArrayList;

/**
 * Body of the route list reply.
 */
public class VehicleRouteDataBean {

    private ArrayList<VehicleRouteListData> veh_list;
    /**
     * Status and message for the route list, kept apart from veh_list.
     */
    private VehicleInfoData info_win;

    public ArrayList<VehicleRouteListData> getVeh_list() {
        return veh_list;
    }

    public VehicleInfoData getInfo_win() {
        return info_win;
    }
}
