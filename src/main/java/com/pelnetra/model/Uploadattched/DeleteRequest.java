/*
 * Holds the string fields of one delete request, each read and written through its own accessor
 * pair, with no validation or conversion.
 */
package com.pelnetra.model.Uploadattched;

public class DeleteRequest {
    /**
     * All five fields start null and stay null until set. A caller must set each value that the
     * receiving request needs before the object is sent.
     */
    private String api_name;
    private String inst_key;
    private String app_key;
    private String sch_id;
    private String msg_id;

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

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }
}
