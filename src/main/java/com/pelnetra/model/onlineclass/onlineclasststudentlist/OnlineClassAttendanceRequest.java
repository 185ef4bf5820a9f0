/*
 * Carries the parameters that AttendanceUpdateListServiceProxy.postAttendanceStatus sends: the six
 * fields shared with the status request (app_key, inst_key, api_name, sch_id, acc_year, live_id),
 * plus stu_id and statflag. Every field is a String with no validation, so any field left unset
 * stays null.
 */
package com.pelnetra.model.onlineclass.onlineclasststudentlist;

public class OnlineClassAttendanceRequest {
    private String app_key;
    private String inst_key;
    private String api_name;
    private String sch_id;
    private String acc_year;
    /**
     * A request holds one stu_id, so each postAttendanceStatus call, and its RestHelper task,
     * covers a single student.
     */
    private String stu_id;
    private String live_id;
    /**
     * statflag is a free String; no allowed values are checked here.
     */
    private String statflag;

    public String getApp_key() {
        return app_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public String getInst_key() {
        return inst_key;
    }

    public void setInst_key(String inst_key) {
        this.inst_key = inst_key;
    }

    public String getApi_name() {
        return api_name;
    }

    public void setApi_name(String api_name) {
        this.api_name = api_name;
    }

    public String getSch_id() {
        return sch_id;
    }

    public void setSch_id(String sch_id) {
        this.sch_id = sch_id;
    }

    public String getAcc_year() {
        return acc_year;
    }

    public void setAcc_year(String acc_year) {
        this.acc_year = acc_year;
    }

    public String getLive_id() {
        return live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public String getStu_id() {
        return stu_id;
    }

    public void setStu_id(String stu_id) {
        this.stu_id = stu_id;
    }

    public String getStatflag() {
        return statflag;
    }

    public void setStatflag(String statflag) {
        this.statflag = statflag;
    }
}
