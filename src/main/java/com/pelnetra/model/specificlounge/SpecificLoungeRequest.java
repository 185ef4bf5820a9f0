/*
 * Request object that SpecificLoungeServiceProxy.getSpecificLoungePost passes to RestHelper; the
 * caller fills its five string fields through the setters before sending.
 */
package com.pelnetra.model.specificlounge;

public class SpecificLoungeRequest {

    /**
     * No defaults: any field left unset stays null in the object handed to RestHelper.
     */
    private String api_name;
    private String inst_key;
    private String app_key;
    private String sch_id;
    private String nb_id;

    public String getApi_name() {
        return api_name;
    }

    /**
     * None of the setters checks format or emptiness; each stores the value exactly as given, null
     * included.
     */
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

    public String getNb_id() {
        return nb_id;
    }

    public void setNb_id(String nb_id) {
        this.nb_id = nb_id;
    }
}
