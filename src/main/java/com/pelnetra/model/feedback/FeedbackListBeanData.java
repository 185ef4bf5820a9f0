/*
 * Mutable holder for one listed feedback entry: fifteen string fields covering ids, post source
 * and time, status, subject, message, category and colour, plus a list of FeedbackAttachment
 * items. Each accessor reads or replaces one field with no checks or copying. With no declared
 * constructor, an instance starts with every field null, the list included.
 */
package com.pelnetra.model.feedback;

import java.util.ArrayList;

public class FeedbackListBeanData {

    private String master_id;
    private String user_id;
    private String post_src;
    private String app_flag;
    /**
     * Posting date and time are kept as two separate strings, post_dt and post_tm, with no
     * parsing, so any string given is stored unchanged.
     */
    private String post_dt;
    private String post_tm;
    private String status;
    private String updated_by;
    private String subject;
    private String msg;
    private String ticketid;
    private String upd_cont;
    private String cat_name;
    /**
     * status_color is a plain string beside status; nothing here ties the two together, so
     * updating one leaves the other as it was.
     */
    private String status_color;
    private String user_typ;
    private ArrayList<FeedbackAttachment> feed_att;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getTicketid() {
        return ticketid;
    }

    public void setTicketid(String ticketid) {
        this.ticketid = ticketid;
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

    public String getApp_flag() {
        return app_flag;
    }

    public void setApp_flag(String app_flag) {
        this.app_flag = app_flag;
    }

    public String getPost_dt() {
        return post_dt;
    }

    public void setPost_dt(String post_dt) {
        this.post_dt = post_dt;
    }

    public String getPost_tm() {
        return post_tm;
    }

    public void setPost_tm(String post_tm) {
        this.post_tm = post_tm;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUpdated_by() {
        return updated_by;
    }

    public void setUpdated_by(String updated_by) {
        this.updated_by = updated_by;
    }

    public String getUpd_cont() {
        return upd_cont;
    }

    public void setUpd_cont(String upd_cont) {
        this.upd_cont = upd_cont;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getStatus_color() {
        return status_color;
    }

    public void setStatus_color(String status_color) {
        this.status_color = status_color;
    }


    /**
     * Returns the stored list itself, which is null when no attachments were set, so callers must
     * check for null before iterating.
     */
    public ArrayList<FeedbackAttachment> getFeed_att() {
        return feed_att;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through getFeed_att.
     */
    public void setFeed_att(ArrayList<FeedbackAttachment> feed_att) {
        this.feed_att = feed_att;
    }

    public String getMaster_id() {
        return master_id;
    }

    public void setMaster_id(String master_id) {
        this.master_id = master_id;
    }
}
