/*
 * Only setters exist, so callers fill each needed field before the object is sent. The field names
 * themselves are the keys, so renaming one changes what the server receives.
 */
package com.pelnetra.model.FeeSecoundActivity;

import java.util.ArrayList;

/**
 * Body of the getFeeUnpaidByAccYr_v2 POST. Each field is sent under its own name; cls_flt holds
 * the picked class ids.
 */
public class FeeSecoundRequest {

    private String api_name;
    private String app_key;
    private String inst_key;
    private String sch_id;
    private String acc_year;
    /**
     * The dates are plain strings; no format or order is checked here.
     */
    private String frm_dt;
    private String to_dt;
    /**
     * The setter stores the caller's list itself rather than a copy, so changing that list before
     * the request is sent changes the body.
     */
    private ArrayList<String> cls_flt;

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

    public void setAcc_year(String acc_year) {
        this.acc_year = acc_year;
    }

    public void setFrm_dt(String frm_dt) {
        this.frm_dt = frm_dt;
    }

    public void setTo_dt(String to_dt) {
        this.to_dt = to_dt;
    }

    public void setCls_flt(ArrayList<String> cls_flt) {
        this.cls_flt = cls_flt;
    }
}
