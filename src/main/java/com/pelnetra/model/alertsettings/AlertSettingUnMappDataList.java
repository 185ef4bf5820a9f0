/*
 * Read-only row: its three strings have getters but no setters, so they arrive from the parsed
 * reply under these names.
 */
package com.pelnetra.model.alertsettings;

/**
 * One route trip not mapped to alerts yet.
 */
public class AlertSettingUnMappDataList {

    private String route_map_id;
    private String route_name;
    private String trip_name;

    public String getRoute_map_id() {
        return route_map_id;
    }

    public String getRoute_name() {
        return route_name;
    }

    public String getTrip_name() {
        return trip_name;
    }
}
