/*
 * Gson model of the feedback POST reply, mapping res_stat to resStat and res_data to
 * StudentListResponseData, the same payload type the student-list reply uses;
 * StudentFeedbackListServiceProxy casts RestHelper's result to it.
 */
package com.pelnetra.model.Assign.assignmentstudentlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentFeedbackResponse {
    @Expose
    @SerializedName("res_stat")
    private String resStat;
    @Expose
    @SerializedName("res_data")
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
