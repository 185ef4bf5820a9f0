package com.pelnetra.model.Assign;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Payload under res_data of the assignment list reply: the assignments, and the seq_code and
 * periodic_code to send for the next page.
 */
public class ResData {

    @SerializedName("assignment_list")
    private List<AssignmentList> assignmentList;
    @SerializedName("periodic_code")
    private String periodicCode;
    @SerializedName("seq_code")
    private String seqCode;

    public List<AssignmentList> getAssignmentList() {
        return assignmentList;
    }

    public String getPeriodicCode() {
        return periodicCode;
    }

    public String getSeqCode() {
        return seqCode;
    }
}
