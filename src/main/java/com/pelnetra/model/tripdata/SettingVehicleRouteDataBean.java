package com.pelnetra.model.tripdata;

import java.util.ArrayList;

/**
 * Body of the alert settings vehicle list reply.
 */
public class SettingVehicleRouteDataBean {

    private ArrayList<SettingVehicleRouteListData> veh_list;

    public ArrayList<SettingVehicleRouteListData> getVeh_list() {
        return veh_list;
    }
}
