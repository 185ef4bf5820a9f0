/*
 * Gson model of the student list reply, holding the res_stat text and a res_data object whose
 * assignment_list holds the AssignmentStudentList rows. Either field stays null when its key is
 * absent.
 */
package com.pelnetra.model.assignmentstudentlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentListResponse {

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
