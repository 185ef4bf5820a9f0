/*
 * Payload shared by the student-list and feedback replies: Gson fills seqCode and periodicCode
 * from seq_code and periodic_code, and assignmentList from the assignment_list array, one
 * AssignmentStudentList per element.
 */
package com.pelnetra.model.Assign.assignmentstudentlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StudentListResponseData {

    @Expose
    @SerializedName("seq_code")
    private String seqCode;
    @SerializedName("periodic_code")
    @Expose
    private String periodicCode;
    /**
     * Stays null when the reply has no assignment_list key, so callers must check before
     * iterating; the getter hands out this list itself, not a copy.
     */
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
