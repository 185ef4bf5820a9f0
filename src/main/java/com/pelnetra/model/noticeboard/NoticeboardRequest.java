/*
 * Holds the six string parameters of a noticeboard request; NoticeboardServiceProxy passes an
 * instance to RestHelper along with the POST method.
 */
package com.pelnetra.model.noticeboard;

public class NoticeboardRequest {

    private String api_name, inst_key, app_key, sch_id, seq_code, ser_key;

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

    /**
     * The value passed as org_id is stored in sch_id, so getSch_id returns it.
     */
    public void setSch_id(String org_id) {
        this.sch_id = org_id;
    }

    public String getSeq_code() {
        return seq_code;
    }

    public void setSeq_code(String seq_code) {
        this.seq_code = seq_code;
    }

    public String getSer_key() {
        return ser_key;
    }

    public void setSer_key(String ser_key) {
        this.ser_key = ser_key;
    }
}
