/*
 * Mutable request object of six string fields, filled through setters and read through getters
 * without any checks. It declares no constructor, so Java's default one creates an instance with
 * every field null until set.
 */
package com.pelnetra.model.feedback;

public class FeedbackRequest {

    private String api_name;
    private String inst_key;
    private String app_flag;
    private String app_key;
    private String sch_id;
    private String master_id;

    /**
     * Accessors are independent of one another, so the order in which the setters are called does
     * not matter.
     */
    public String getApp_key() {
        return app_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public String getApi_name() {
        return api_name;
    }

    public void setApi_name(String api_name) {
        this.api_name = api_name;
    }

    public String getInst_key() {
        return inst_key;
    }

    public void setInst_key(String inst_key) {
        this.inst_key = inst_key;
    }

    public String getApp_flag() {
        return app_flag;
    }

    public void setApp_flag(String app_flag) {
        this.app_flag = app_flag;
    }


    public String getSch_id() {
        return sch_id;
    }

    public void setSch_id(String sch_id) {
        this.sch_id = sch_id;
    }

    public String getMaster_id() {
        return master_id;
    }

    public void setMaster_id(String master_id) {
        this.master_id = master_id;
    }
}
