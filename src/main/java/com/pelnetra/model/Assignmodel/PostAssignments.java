/*
 * Holds the values of one assignment posting: plain strings plus a list of target users, with no
 * checks or conversion. Callers fill it through setters and read it back through getters. Several
 * accessor pairs are named differently from the field they touch: getSub_id/setSub_id use
 * subject_id, getCon_tit/setCon_tit use ass_title, getCon_desc/setCon_desc use ass_details,
 * getCon_id/setCon_id use assign_id, getIs_sch/setIs_sch use replay_assign, getSch_dt/setSch_dt
 * use ass_dt, and getSch_tm/setSch_tm use start_time.
 */
package com.pelnetra.model.Assignmodel;

import java.util.ArrayList;

public class PostAssignments {
    private String api_name;
    private String inst_key;
    private String app_key;
    private String sch_id;
    private String staff_id;
    private String subject_id;
    private String ass_title;
    /**
     * Stays null until setTar_users is called. The setter stores the caller's list object and the
     * getter returns that same object, so changes made to the list after setting also show up
     * here.
     */
    private ArrayList<String> tar_users;
    private String ass_details;
    private String replay_assign;
    private String start_time;
    private String enter_marks;
    private String assign_id;
    /**
     * Dates and times are kept as raw strings. Nothing here parses them or checks that ass_dt,
     * ass_duedt, start_time and end_time are in a sensible order.
     */
    private String ass_dt;
    private String ass_duedt;
    private String asg_typ;
    /**
     * Marks are strings too, so no numeric range or comparison between max_marks and enter_marks
     * is enforced here.
     */
    private String max_marks;
    private String ass_files;
    private String end_time;



    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_tim) {
        this.end_time = end_tim;
    }

    public String getAss_duedt() {
        return ass_duedt;
    }

    public void setAss_duedt(String ass_duedt) {
        this.ass_duedt = ass_duedt;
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

    public String getStaff_id() {
        return staff_id;
    }

    public void setStaff_id(String staff_id) {
        this.staff_id = staff_id;
    }

    public String getSub_id() {
        return subject_id;
    }

    public void setSub_id(String sub_id) {
        this.subject_id = sub_id;
    }

    public String getCon_tit() {
        return ass_title;
    }

    public void setCon_tit(String con_tit) {
        this.ass_title = con_tit;
    }

    /**
     * Returns the stored reference, not a copy, so a caller that edits the returned list edits
     * this object's list.
     */
    public ArrayList<String> getTar_users() {
        return tar_users;
    }

    public void setTar_users(ArrayList<String> tar_users) {
        this.tar_users = tar_users;
    }

    public String getCon_desc() {
        return ass_details;
    }

    public void setCon_desc(String con_desc) {
        this.ass_details = con_desc;
    }

    public String getCon_id() {
        return assign_id;
    }

    public void setCon_id(String con_id) {
        this.assign_id = con_id;
    }

    public String getIs_sch() {
        return replay_assign;
    }

    public void setIs_sch(String is_sch) {
        this.replay_assign = is_sch;
    }

    public String getSch_dt() {
        return ass_dt;
    }

    public void setSch_dt(String sch_dt) {
        this.ass_dt = sch_dt;
    }

    public String getSch_tm() {
        return start_time;
    }

    public void setSch_tm(String sch_tm) {
        this.start_time = sch_tm;
    }

    public String getEnter_marks() {
        return enter_marks;
    }

    public void setEnter_marks(String enter_marks) {
        this.enter_marks = enter_marks;
    }

    public String getMax_marks() {
        return max_marks;
    }

    public void setMax_marks(String max_marks) {
        this.max_marks = max_marks;
    }

    public String getAsg_typ() {
        return asg_typ;
    }

    public void setAsg_typ(String asg_typ) {
        this.asg_typ = asg_typ;
    }

    public String getAss_files() {
        return ass_files;
    }

    public void setAss_files(String ass_files) {
        this.ass_files = ass_files;
    }
}
