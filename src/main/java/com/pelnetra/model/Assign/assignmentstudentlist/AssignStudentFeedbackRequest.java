/*
 * Mutable String holder for one feedback submission; StudentFeedbackListServiceProxy.postFeedback
 * passes it to a RestHelper POST as the request object. Nothing is validated or defaulted here, so
 * each field stays null until its setter runs, and mark is kept as text rather than a number.
 */
package com.pelnetra.model.Assign.assignmentstudentlist;

public class AssignStudentFeedbackRequest {
    private String app_key;
    private String inst_key;
    private String api_name;
    private String sch_id;
    /**
     * refid and acc_year share names with the values each AssignmentStudentList row exposes
     * through getRefid and getAcc_year.
     */
    private String refid;
    private String acc_year;
    private String feedback;
    private String mark;
    private String periodic_code;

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

    public String getRefid() {
        return refid;
    }

    public void setRefid(String refid) {
        this.refid = refid;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getAcc_year() {
        return acc_year;
    }

    public void setAcc_year(String acc_year) {
        this.acc_year = acc_year;
    }

}
