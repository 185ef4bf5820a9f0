package com.pelnetra.model.onlineclass.onlineclasststudentlist;

/**
 * Body of the online class student list POST, shaped like OnlineClassStatusRequest. Each field
 * is sent under its own name.
 */
public class OnlineClassStudentListRequest {

    private String api_name;
    private String app_key;
    private String inst_key;
    private String sch_id;
    private String acc_year;
    private String live_id;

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
}
