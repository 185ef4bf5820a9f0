package com.pelnetra.model.Read;

/**
 * Body of the read/unread count request of a content or lounge post. Each field is sent under
 * its own name.
 */
public class ReadUnreadrequest {

    private String api_name;
    private String inst_key;
    private String app_key;
    private String sch_id;
    private String cont_id;

    public void setApi_name(String api_name) {
        this.api_name = api_name;
    }

    public void setInst_key(String inst_key) {
        this.inst_key = inst_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public void setSch_id(String sch_id) {
        this.sch_id = sch_id;
    }

    public void setCont_id(String cont_id) {
        this.cont_id = cont_id;
    }
}
