/*
 * Mutable String holder for a student-list query; StudentListServiceProxy.getStudentList passes it
 * to a RestHelper POST whose reply is parsed into StudentListResponse. Setters do no checking, so
 * any field left unset stays null.
 */
package com.pelnetra.model.Assign.assignmentstudentlist;

public class AssignStudentListRequest {
    private String app_key;
    private String inst_key;
    private String api_name;
    private String sch_id;
    /**
     * seq_code and periodic_code share names with the seqCode and periodicCode values that
     * StudentListResponseData carries back in a reply.
     */
    private String seq_code;
    /**
     * statflag is free-form text; this class neither restricts nor interprets its values.
     */
    private String statflag;
    private String ser_key;
    private String periodic_code;
    /**
     * assignment_id is held as a String like every other field here, so no numeric parsing happens
     * before the request is sent.
     */
    private String assignment_id;

    public String getApp_key() {
        return app_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public String getInst_key() {
        return inst_key;
    }

    public void setInst_key(String inst_key) {
        this.inst_key = inst_key;
    }

    public String getApi_name() {
        return api_name;
    }

    public void setApi_name(String api_name) {
        this.api_name = api_name;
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

    public String getSer_key() {
        return ser_key;
    }

    public void setSer_key(String ser_key) {
        this.ser_key = ser_key;
    }

    public String getPeriodic_code() {
        return periodic_code;
    }

    public void setPeriodic_code(String periodic_code) {
        this.periodic_code = periodic_code;
    }

    public String getAssignment_id() {
        return assignment_id;
    }

    public void setAssignment_id(String assignment_id) {
        this.assignment_id = assignment_id;
    }

    public String getStatflag() {
        return statflag;
    }

    public void setStatflag(String statflag) {
        this.statflag = statflag;
    }
}
