/*
 * Mutable request object of twelve string fields that ReplyMultiPartServiceProxy.doModify passes,
 * together with a list of Path files, to MultiPartUploadHelper. Each getter and setter reads or
 * replaces one field without checks. The class declares no constructor, so Java's default one
 * creates it with every field null until set.
 */
package com.pelnetra.model.feedback;

public class FeedBackReplyRequest {

    private String api_name;
    private String inst_key;
    private String app_key;
    private String sch_id;
    /**
     * This app_flag is independent of the same-named fields on FeedbackRequest and
     * FeedbackListBeanData; nothing copies values between them.
     */
    private String app_flag;
    private String master_id;
    private String user_typ;
    private String post_src;
    /**
     * msg and internal_cmnt are separate fields; setting one leaves the other unchanged.
     */
    private String msg;
    private String internal_cmnt;
    private String msg_type;
    private String user_id;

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

    public String getMaster_id() {
        return master_id;
    }

    public void setMaster_id(String master_id) {
        this.master_id = master_id;
    }

    public String getUser_typ() {
        return user_typ;
    }

    public void setUser_typ(String user_typ) {
        this.user_typ = user_typ;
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

    /**
     * Stores the message text as given; an empty or null value is accepted, because nothing here
     * checks it.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getInternal_cmnt() {
        return internal_cmnt;
    }

    public void setInternal_cmnt(String internal_cmnt) {
        this.internal_cmnt = internal_cmnt;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
