/*
 * Carries one vehicle's live-view entry: vehicle_id, vno, lat, lng, loc_addr, route_sta, two time
 * strings, node_key and three live_cam_ fields. The one constructor receives every value. After
 * construction, only the three live_cam_ fields can change, through their setters. It implements
 * Serializable, so a whole entry can be written with Java serialization, for example into a
 * Bundle.
 */
package com.pelnetra.model.livetrack;

import java.io.Serializable;

public class TransLiveViewVechList implements Serializable
{
    private String vehicle_id;
    private String vno;
    private String lat;
    private String lng;
    private String upd_tim;
    private String node_key;
    private String loc_addr;
    private String route_sta;
    private String last_datetime;
    private String live_cam_sta;
    private String live_cam_url;
    private String live_cam_thumb;

    /**
     * Arguments are positional and not in field order: the fifth is last_datetime and the ninth is
     * upd_tim. Swapping them at a call site stores each timestamp under the other's getter without
     * any error.
     */
    public TransLiveViewVechList(String vehicle_id, String vno, String lat, String lng, String last_datetime, String node_key, String loc_addr, String route_sta, String upd_tim ,String live_cam_sta,String live_cam_url,String live_cam_thumb)
    {
        this.vehicle_id = vehicle_id;
        this.vno = vno;
        this.lat = lat;
        this.lng = lng;
        this.upd_tim = upd_tim;
        this.node_key = node_key;
        this.loc_addr = loc_addr;
        this.route_sta = route_sta;
        this.last_datetime = last_datetime;
        this.live_cam_sta = live_cam_sta;
        this.live_cam_url = live_cam_url;
        this.live_cam_thumb = live_cam_thumb;
    }

    public String getVehicle_id() {
        return vehicle_id;
    }

    public String getVno() {
        return vno;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getUpd_tim() {
        return upd_tim;
    }

    public String getNode_key() {
        return node_key;
    }

    public String getLoc_addr() {
        return loc_addr;
    }

    public String getRoute_sta() {
        return route_sta;
    }

    public String getLast_datetime() {
        return last_datetime;
    }

    public String getLive_cam_sta() {
        return live_cam_sta;
    }

    /**
     * The camera setters let a caller refresh live_cam_sta, live_cam_url and live_cam_thumb on an
     * existing entry without rebuilding it with all twelve arguments.
     */
    public void setLive_cam_sta(String live_cam_sta) {
        this.live_cam_sta = live_cam_sta;
    }

    public String getLive_cam_url() {
        return live_cam_url;
    }

    public void setLive_cam_url(String live_cam_url) {
        this.live_cam_url = live_cam_url;
    }

    public String getLive_cam_thumb() {
        return live_cam_thumb;
    }

    public void setLive_cam_thumb(String live_cam_thumb) {
        this.live_cam_thumb = live_cam_thumb;
    }
}
