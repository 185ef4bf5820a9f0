/*
 * Carries the parameters that DocumentServiceProxy.getDocumentList hands to RestHelper: eight
 * strings plus a nested FilterListRequest, each set and read through plain accessors.
 */
package com.pelnetra.model.documentList;

/**
 * No field has a default, so any value left unset stays null; how nulls appear in the sent request
 * depends on how RestHelper serializes this object.
 */
public class GetDocumentListRequest {

    private String api_name;

    private String inst_key;

    private String app_key;

    private String sel_dat;

    private String status;

    private String ser_str;

    private String seq_id;
    private String sch_id;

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

    public String getSel_dat() {
        return sel_dat;
    }

    public void setSel_dat(String sel_dat) {
        this.sel_dat = sel_dat;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSer_str() {
        return ser_str;
    }

    public void setSer_str(String ser_str) {
        this.ser_str = ser_str;
    }

    public String getSeq_id() {
        return seq_id;
    }

    public void setSeq_id(String seq_id) {
        this.seq_id = seq_id;
    }

    public String getSch_id() {
        return sch_id;
    }

    public void setSch_id(String sch_id) {
        this.sch_id = sch_id;
    }

    public FilterListRequest getFilters() {
        return filters;
    }

    public void setFilters(FilterListRequest filters) {
        this.filters = filters;
    }

    /**
     * Declared after its accessors; setFilters stores the given object itself, so later changes to
     * it also change this request.
     */
    private FilterListRequest filters;
}
