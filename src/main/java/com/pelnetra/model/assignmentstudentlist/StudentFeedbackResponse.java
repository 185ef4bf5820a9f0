/*
 * Gson model of the feedback post reply, holding the res_stat text and a res_data object. res_data
 * reuses StudentListResponseData, so it has the same seq_code, periodic_code and assignment_list
 * shape as the student list reply.
 */
package com.pelnetra.model.assignmentstudentlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentFeedbackResponse {

    @SerializedName("res_stat")
    @Expose
    private String resStat;
    @SerializedName("res_data")
    @Expose
    private StudentListResponseData resData;

    public String getResStat() {
        return resStat;
    }

    public void setResStat(String resStat) {
        this.resStat = resStat;
    }

    public StudentListResponseData getResData() {
        return resData;
    }

    public void setResData(StudentListResponseData resData) {
        this.resData = resData;
    }

}
