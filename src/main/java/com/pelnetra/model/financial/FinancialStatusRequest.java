/*
 * Request holder handed to FinancialListServiceProxy.getFinancialList; it carries the same
 * api_name, inst_key, app_key and sch_id as FilterRequest, plus seq_code.
 */
package com.pelnetra.model.financial;

public class FinancialStatusRequest {

    private String api_name;

    private String inst_key;

    private String app_key;

    private String sch_id;

    /**
     * Like the other fields, a plain string with no default or check, so it stays null unless set.
     */
    private String seq_code;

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

    public String getSeq_code() {
        return seq_code;
    }

    public void setSeq_code(String seq_code) {
        this.seq_code = seq_code;
    }
}
