/*
 * Request body for a bookmark call. Callers fill it through setters and pass it to
 * BookMarkServiceProxy.bookmark, which hands it to RestHelper as the POST payload. Besides seq_id,
 * doc_id and sch_id it carries api_name, inst_key and app_key, all plain strings with no checks,
 * so empty or null values go through unchanged.
 */
package com.pelnetra.model.bookmark;

public class BookMarkRequest {
    private String api_name;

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

    private String inst_key;

    public String getApp_key() {
        return app_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    private String app_key;


    public String getSeq_id() {
        return seq_id;
    }

    public void setSeq_id(String seq_id) {
        this.seq_id = seq_id;
    }

    private String seq_id;
    private String doc_id;
    private String sch_id;


    public String getDoc_id() {
        return doc_id;
    }

    public void setDoc_id(String doc_id) {
        this.doc_id = doc_id;
    }

    public String getSch_id() {
        return sch_id;
    }

    public void setSch_id(String sch_id) {
        this.sch_id = sch_id;
    }


}
