/*
 * Carries the fields for a delete call, which DeleteServiceProxy.doDelete sends through RestHelper
 * as a POST. Besides the shared keys it holds msg_id, con_id, assign_id, live_id and scr_flg, all
 * strings with no defaults.
 */
package com.pelnetra.model.compose;

public class DeleteRequest {
    private String api_name;
    private String inst_key;
    private String app_key;
    private String sch_id;
    /**
     * The class sets no rule on which of the id fields must be filled, and any field left unset
     * stays null.
     */
    private String msg_id;
    private String con_id;
    private String assign_id;
    private String live_id;
    private String scr_flg;


    /**
     * Each accessor pair stores and returns its value unchanged, with no trimming or validation.
     */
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

    public String getCon_id() {
        return con_id;
    }

    public void setCon_id(String con_id) {
        this.con_id = con_id;
    }

    public String getAssign_id() {
        return assign_id;
    }

    public void setAssign_id(String assign_id) {
        this.assign_id = assign_id;
    }

    public String getLive_id() {
        return live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public String getScr_flg() {
        return scr_flg;
    }

    public void setScr_flg(String scr_flg) {
        this.scr_flg = scr_flg;
    }

}
