/*
 * Write-only request body: callers fill each field through its setter, and the object is then
 * serialized with the field names as JSON keys. The class has no getters, so values set here are
 * only read back through serialization. Fields left unset stay null.
 */
package com.pelnetra.model.onlineclass;

import java.util.ArrayList;

/**
 * Body of the postLiveClass POST (create or edit an online class). Each field is sent under its
 * own name; tar_users holds the picked target ids.
 */
public class CreateOnlineClass {

    private String api_name;
    private String app_key;
    private String inst_key;
    private String sch_id;
    private String live_id;
    private String src_id;
    private String live_title;
    private String live_detail;
    /**
     * Date and both times are plain strings, so no format or order of start and end is checked
     * here; whatever the caller sets is sent as is.
     */
    private String live_dt;
    private String live_tm;
    private String end_time;
    private String meeting_url;
    private String liv_pass;
    private String staff_id;
    private String sub_id;
    private String sessiontype;
    /**
     * Holds the caller's list itself, not a copy; adding ids to that list after setTar_users still
     * changes what is sent.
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

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public void setSrc_id(String src_id) {
        this.src_id = src_id;
    }

    public void setLive_title(String live_title) {
        this.live_title = live_title;
    }

    public void setLive_detail(String live_detail) {
        this.live_detail = live_detail;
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

    public void setMeeting_url(String meeting_url) {
        this.meeting_url = meeting_url;
    }

    public void setLiv_pass(String liv_pass) {
        this.liv_pass = liv_pass;
    }

    public void setStaff_id(String staff_id) {
        this.staff_id = staff_id;
    }

    public void setSub_id(String sub_id) {
        this.sub_id = sub_id;
    }

    /**
     * Unlike the other snake_case keys this one is a single word, so its JSON key is sessiontype
     * too.
     */
    public void setSessiontype(String sessiontype) {
        this.sessiontype = sessiontype;
    }

    public void setTar_users(ArrayList<String> tar_users) {
        this.tar_users = tar_users;
    }
}
