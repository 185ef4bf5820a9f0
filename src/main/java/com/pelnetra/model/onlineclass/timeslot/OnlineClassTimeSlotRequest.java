/*
 * Write-only request body: each setter stores one value, and the filled object is serialized with
 * field names as JSON keys. It shares live_id, the date, the times and tar_users with
 * CreateOnlineClass, adds acc_year and leaves out the class details.
 */
package com.pelnetra.model.onlineclass.timeslot;

import java.util.ArrayList;

/**
 * Body of the checkSlotExists POST. Each field is sent under its own name; tar_users holds the
 * picked target ids.
 */
public class OnlineClassTimeSlotRequest {

    private String api_name;
    private String app_key;
    private String inst_key;
    private String sch_id;
    private String acc_year;
    private String live_id;
    /**
     * Date and times are plain strings; no format or order between start and end is checked here.
     */
    private String live_dt;
    private String live_tm;
    private String end_time;
    /**
     * Holds the caller's list itself, so later changes to that list appear in the body.
     */
    private ArrayList<String> tar_users;

    public void setApi_name(String api_name) {
        this.api_name = api_name;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public void setInst_key(String inst_key) {
        this.inst_key = inst_key;
    }

    public void setSch_id(String sch_id) {
        this.sch_id = sch_id;
    }

    public void setAcc_year(String acc_year) {
        this.acc_year = acc_year;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public void setLive_dt(String live_dt) {
        this.live_dt = live_dt;
    }

    public void setLive_tm(String live_tm) {
        this.live_tm = live_tm;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setTar_users(ArrayList<String> tar_users) {
        this.tar_users = tar_users;
    }
}
