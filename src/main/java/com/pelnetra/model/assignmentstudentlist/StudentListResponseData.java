/*
 * Gson model of a reply's res_data object, made of two code strings and the list of
 * AssignmentStudentList rows. StudentListResponse and StudentFeedbackResponse both use it for
 * their res_data.
 */
package com.pelnetra.model.assignmentstudentlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StudentListResponseData {

    @SerializedName("seq_code")
    @Expose
    private String seqCode;
    @SerializedName("periodic_code")
    @Expose
    private String periodicCode;
    @SerializedName("assignment_list")
    @Expose
    private List<AssignmentStudentList> assignmentList = null;

    public String getSeqCode() {
        return seqCode;
    }

    public void setSeqCode(String seqCode) {
        this.seqCode = seqCode;
    }

    public String getPeriodicCode() {
        return periodicCode;
    }

    public void setPeriodicCode(String periodicCode) {
        this.periodicCode = periodicCode;
    }

    public List<AssignmentStudentList> getAssignmentList() {
        return assignmentList;
    }

    public void setAssignmentList(List<AssignmentStudentList> assignmentList) {
        this.assignmentList = assignmentList;
    }

}
