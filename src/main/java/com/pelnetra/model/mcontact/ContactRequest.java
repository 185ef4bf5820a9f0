package com.pelnetra.model.mcontact;

/**
 * Body of the contact list POST. Each field is sent under its own name; fields left unset are
 * left out.
 */
public class ContactRequest {

    private String api_name;
    private String inst_key;
    private String app_key;
    private String sch_id;
    private String acc_year;
    private String class_id;
    private String sec_id;

    public void setApi_name(String api_name) {
        this.api_name = api_name;
    }

    public void setInst_key(String inst_key) {
        this.inst_key = inst_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public void setSch_id(String sch_id) {
        this.sch_id = sch_id;
    }

    public void setAcc_year(String acc_year) {
        this.acc_year = acc_year;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public void setSec_id(String sec_id) {
        this.sec_id = sec_id;
    }
}
