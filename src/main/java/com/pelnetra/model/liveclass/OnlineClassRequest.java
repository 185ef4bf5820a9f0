/*
 * Holds the parameters of an online class listing request as plain fields with getters and
 * setters. OnlineClassserviceProxy.getLiveClass hands an instance to RestHelper as the payload of
 * a POST.
 */
package com.pelnetra.model.liveclass;

import java.util.ArrayList;

public class OnlineClassRequest {

    private String app_key;
    private String inst_key;
    private String api_name;
    private String sch_id;
    private String seq_code;
    /**
     * tar_filter_typ and dt_filter are free-form Strings, and this class applies no check to them.
     */
    private String tar_filter_typ;
    private String dt_filter;

    /**
     * This is the only list field. It is reached through getTar_users and setTar_users, whose
     * names do not match the field name, so search for those accessors when tracing who sets it.
     */
    private ArrayList<String> tar_filter_val;
    private String sub_id;
    private String ser_key;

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

    public String getTar_filter_typ() {
        return tar_filter_typ;
    }

    public void setTar_filter_typ(String tar_filter_typ) {
        this.tar_filter_typ = tar_filter_typ;
    }

    public ArrayList<String> getTar_users() {
        return tar_filter_val;
    }

    /**
     * Keeps the caller's list itself, so adding to that list after the call also changes this
     * request.
     */
    public void setTar_users(ArrayList<String> tarUsers) {
        this.tar_filter_val = tarUsers;
    }

    public String getSub_id() {
        return sub_id;
    }

    public void setSub_id(String sub_id) {
        this.sub_id = sub_id;
    }

    public String getSer_key() {
        return ser_key;
    }

    public void setSer_key(String ser_key) {
        this.ser_key = ser_key;
    }

    public String getDt_filter() {
        return dt_filter;
    }

    public void setDt_filter(String dt_filter) {
        this.dt_filter = dt_filter;
    }
}
