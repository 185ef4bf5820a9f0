/*
 * Gson model of the student-list reply, mapping res_stat to resStat and res_data to
 * StudentListResponseData; StudentListServiceProxy casts each non-null RestHelper result to this
 * class before passing it to its listener.
 */
package com.pelnetra.model.Assign.assignmentstudentlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentListResponse {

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
