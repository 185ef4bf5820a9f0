/*
 * Filled through the setters and then serialized by Gson, so the JSON keys come from the field
 * names, not the setter names. Gson leaves out any string that was never set, while studentID is
 * always sent, as 0 when unset.
 */
package com.pelnetra.model.contentlibrary;

import java.util.ArrayList;

/**
 * Body of the content library POST (getContentLib_v2). Each field is sent under its own name;
 * the picked targets go out as tar_filter_val.
 */
public class ContentLibraryRequest {

    private String api_name;
    private String app_key;
    private String inst_key;
    private String sch_id;
    /**
     * The paging cursor: the seq_code of the previous reply is sent back here to get the next
     * page.
     */
    private String seq_code;
    /**
     * An int, so it goes out as a JSON number, not as a string like the other ids.
     */
    private int studentID;
    private String ser_key;
    private String sub_id;
    private String dt_filter;
    private String tar_filter_typ;
    private ArrayList<String> tar_filter_val;

    public void setApi_name(String api_name) {
        this.api_name = api_name;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public void setInst_key(String inst_key) {
        this.inst_key = inst_key;
    }

    public void setSch_id(String sch_id) {
        this.sch_id = sch_id;
    }

    public void setSeq_code(String seq_code) {
        this.seq_code = seq_code;
    }

    public void setStudentID(int studentID) {
        this.studentID = studentID;
    }

    public void setSer_key(String ser_key) {
        this.ser_key = ser_key;
    }

    public void setSub_id(String sub_id) {
        this.sub_id = sub_id;
    }

    public void setDt_filter(String dt_filter) {
        this.dt_filter = dt_filter;
    }

    public void setTar_filter_typ(String tar_filter_typ) {
        this.tar_filter_typ = tar_filter_typ;
    }

    /**
     * Fills tar_filter_val, the key the server reads. The list itself is stored, so changes made
     * to it before sending appear in the JSON.
     */
    public void setTar_users(ArrayList<String> tarUsers) {
        this.tar_filter_val = tarUsers;
    }
}
