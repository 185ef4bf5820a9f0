package com.pelnetra.model.alertsettings;

/**
 * Describes one alert-setting entry: its alert id, vehicle and driver details, alert type, route,
 * trip and stop names, st_time with a formatted copy, activity flags, and a mapped route with its
 * id. Only mapped_route and route_map_id have setters. The other fields have getters only, so this
 * class's methods cannot change them after the object is built.
 */
public class AlertSettingDataList {
    private String alert_id;

    private String veh_no;
    private String veh_name;
    private String driver_name;
    private String driver_no;
    private String alert_type;
    private String route_name;
    private String trip_name;
    private String stop_name;
    private String st_time;
    /**
     * is_active_alert and is_active_map are Strings, not booleans, so callers must compare them
     * against whatever text the source uses.
     */
    private String is_active_alert;
    private String is_active_map;

    public String getAlert_id() {
        return alert_id;
    }

    /**
     * active_type sits between the methods but is an ordinary private field, like the ones above.
     */
    private String active_type;

    public String getVeh_name() {
        return veh_name;
    }

    public String getVeh_no() {
        return veh_no;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public String getDriver_no() {
        return driver_no;
    }

    public String getAlert_type() {
        return alert_type;
    }

    public String getRoute_name() {
        return route_name;
    }

    public String getTrip_name() {
        return trip_name;
    }

    public String getStop_name() {
        return stop_name;
    }

    public String getSt_time() {
        return st_time;
    }

    public String getActive_type() {
        return active_type;
    }

    public String getIs_active_alert() {
        return is_active_alert;
    }
    public String getIs_active_map() {
        return is_active_map;
    }

    /**
     * st_time_fmt is kept alongside st_time and is returned as stored. Nothing here derives one
     * from the other.
     */
    public String getSt_time_fmt() {
        return st_time_fmt;
    }

    private String st_time_fmt;
    private String mapped_route;

    public String getMapped_route() {
        return mapped_route;
    }

    /**
     * These are the only setters in the class, so the route mapping is the only part that code can
     * change after creation.
     */
    public void setMapped_route(String mapped_route) {
        this.mapped_route = mapped_route;
    }

    public String getRoute_map_id() {
        return route_map_id;
    }

    public void setRoute_map_id(String route_map_id) {
        this.route_map_id = route_map_id;
    }

    private String route_map_id;


}
