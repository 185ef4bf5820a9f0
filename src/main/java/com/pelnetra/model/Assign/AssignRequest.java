/*
 * Holds the parameters of an assignment-list request, which AssignLibraryserviceProxy and
 * NewAssignLibraryserviceProxy hand to RestHelper. Every value is a string except the list of
 * target filter values. The class neither validates nor defaults anything, so any field that is
 * never set stays null.
 */
package com.pelnetra.model.Assign;

import java.util.ArrayList;

public class AssignRequest {
    private String app_key;
    private String inst_key;
    private String api_name;
    private String sch_id;
    /**
     * seq_code and the later periodic_code share their key names with the fields that ResData
     * returns in a reply.
     */
    private String seq_code;
    private String ser_key;
    private String sub_id;
    private String dt_filter;
    /**
     * Exposed as getTar_users and setTar_users rather than under its own name. The setter keeps
     * the caller's list itself, so later changes to that list also change this request.
     */
    private ArrayList<String> tar_filter_val;
    private String periodic_code;
    private String scr_flg;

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

    public String getSeq_code() {
        return seq_code;
    }

    public void setSeq_code(String seq_code) {
        this.seq_code = seq_code;
    }

    public String getSer_key() {
        return ser_key;
    }

    public void setSer_key(String ser_key) {
        this.ser_key = ser_key;
    }

    public String getSub_id() {
        return sub_id;
    }

    public void setSub_id(String sub_id) {
        this.sub_id = sub_id;
    }

    public String getDt_filter() {
        return dt_filter;
    }

    public void setDt_filter(String dt_filter) {
        this.dt_filter = dt_filter;
    }

    public ArrayList<String> getTar_users() {
        return tar_filter_val;
    }

    public void setTar_users(ArrayList<String> tar_users) {
        this.tar_filter_val = tar_users;
    }

    public String getPeriodic_code() {
        return periodic_code;
    }

    public void setPeriodic_code(String periodic_code) {
        this.periodic_code = periodic_code;
    }

    public String getScr_flg() {
        return scr_flg;
    }

    public void setScr_flg(String scr_flg) {
        this.scr_flg = scr_flg;
    }
}
