/*
 * Holds the POST body for an assignment status lookup: app_key, inst_key, api_name, sch_id and
 * assignment_id, all as strings. getStatusList sends it unchanged. Each field stays null unless
 * its setter is called.
 */
package com.pelnetra.model.assignmentstatus;

public class AssignmentStatusRequest {
    public String getApp_key() {
        return app_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    private String app_key;

    public String getInst_key() {
        return inst_key;
    }

    public void setInst_key(String inst_key) {
        this.inst_key = inst_key;
    }

    private String inst_key;

    public String getApi_name() {
        return api_name;
    }

    public void setApi_name(String api_name) {
        this.api_name = api_name;
    }

    private String api_name;

    public String getSch_id() {
        return sch_id;
    }

    public void setSch_id(String sch_id) {
        this.sch_id = sch_id;
    }

    private String sch_id;
    /**
     * assignment_id selects which assignment's statuses are asked for. The other four fields are
     * the same ones sent by the other request classes.
     */
    private String assignment_id;

    public String getAssignment_id() {
        return assignment_id;
    }

    public void setAssignment_id(String assignment_id) {
        this.assignment_id = assignment_id;
    }
}
