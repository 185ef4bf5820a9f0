/*
 * Payload inside AssignResponse's res_data: the list of AssignmentList entries from this package
 * plus two code strings, each null when its key is missing.
 */
package com.pelnetra.model.Assign.NEW;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResData {

    /**
     * A missing assignment_list leaves this null rather than empty, so callers check before
     * iterating.
     */
    @SerializedName("assignment_list")
    private List<AssignmentList> assignmentList;
    @SerializedName("periodic_code")
    private String periodicCode;
    @SerializedName("seq_code")
    private String seqCode;

    public List<AssignmentList> getAssignmentList() {
        return assignmentList;
    }

    public void setAssignmentList(List<AssignmentList> assignmentList) {
        this.assignmentList = assignmentList;
    }

    public String getPeriodicCode() {
        return periodicCode;
    }

    public void setPeriodicCode(String periodicCode) {
        this.periodicCode = periodicCode;
    }

    public String getSeqCode() {
        return seqCode;
    }

    public void setSeqCode(String seqCode) {
        this.seqCode = seqCode;
    }

}
