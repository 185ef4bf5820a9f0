/*
 * Plain data holder: eleven string fields with a getter and setter for each, and no other logic.
 * When serialized with Gson, as the upload helpers do with request objects, each non-null field is
 * written under its exact field name, since no naming annotations are present.
 */
package com.pelnetra.model.Uploadattched;

public class UploadAttched {

    /**
     * Field names are the JSON keys as written, so renaming one, e.g. sch_id to schId, changes the
     * key a serialized request carries.
     */
    private String api_name;
    private String inst_key;
    private String app_key;
    private String sch_id;
    private String app_flag;
    private String post_src;
    private String msg;
    private String sub_id;
    private String refid;
    private String usr_typ;
    private String sub_flag;

    /**
     * The accessors neither validate nor default anything, so each field stays null until its
     * setter runs, and Gson leaves null fields out by default.
     */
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

    public String getApp_flag() {
        return app_flag;
    }

    public void setApp_flag(String app_flag) {
        this.app_flag = app_flag;
    }

    public String getPost_src() {
        return post_src;
    }

    public void setPost_src(String post_src) {
        this.post_src = post_src;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSub_id() {
        return sub_id;
    }

    public void setSub_id(String sub_id) {
        this.sub_id = sub_id;
    }

    public String getRefid() {
        return refid;
    }

    public void setRefid(String refid) {
        this.refid = refid;
    }

    public String getUsr_typ() {
        return usr_typ;
    }

    public void setUsr_typ(String usr_typ) {
        this.usr_typ = usr_typ;
    }

    public String getSub_flag() {
        return sub_flag;
    }

    public void setSub_flag(String sub_flag) {
        this.sub_flag = sub_flag;
    }
}
