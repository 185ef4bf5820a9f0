/*
 * Carries the fields for editing a message: every field of ComposeRequest plus msg_id and mid_dat.
 * ModifyMultiPartServiceProxy.doModify sends it together with file paths. It is a plain bean with
 * no defaults or checks, so any field left unset stays null.
 */
package com.pelnetra.model.compose;

import java.util.ArrayList;

public class ModifyRequest {
    private String api_name;
    private String inst_key;
    private String app_key;
    private String sch_id;
    private String msg_text;
    private String msg_typ;
    private ArrayList<String> tar_users;
    private String alt_stat;
    private String lang_id;
    private String msg_id;
    /**
     * Its accessors are named getMidDat and setMidDat instead of following the underscore pattern
     * of the other fields. The setter keeps the caller's list rather than a copy.
     */
    private ArrayList<String> mid_dat;


    /**
     * Returns the stored list itself, so changes made through it alter this request.
     */
    public ArrayList<String> getMidDat() {
        return mid_dat;
    }

    public void setMidDat(ArrayList<String> mid_dat) {
        this.mid_dat = mid_dat;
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

    public String getApp_key() {
        return app_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public String getSch_id() {
        return sch_id;
    }

    public void setSch_id(String sch_id) {
        this.sch_id = sch_id;
    }

    public String getMsg_text() {
        return msg_text;
    }

    public void setMsg_text(String msg_text) {
        this.msg_text = msg_text;
    }

    public String getMsg_typ() {
        return msg_typ;
    }

    public void setMsg_typ(String msg_typ) {
        this.msg_typ = msg_typ;
    }

    public ArrayList<String> getTar_users() {
        return tar_users;
    }

    public void setTar_users(ArrayList<String> tar_users) {
        this.tar_users = tar_users;
    }

    public String getAlt_stat() {
        return alt_stat;
    }

    public void setAlt_stat(String alt_stat) {
        this.alt_stat = alt_stat;
    }

    public String getLang_id() {
        return lang_id;
    }

    public void setLang_id(String lang_id) {
        this.lang_id = lang_id;
    }

    public String getMsg_id() {
        return msg_id;
    }

    /**
     * msg_id is one of the two fields ModifyRequest adds to the ComposeRequest set, and it is
     * stored without any check.
     */
    public void setMsg_id(String msg_id) {

        this.msg_id = msg_id;
    }


}
