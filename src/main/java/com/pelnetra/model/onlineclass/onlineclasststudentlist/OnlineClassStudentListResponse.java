package com.pelnetra.model.onlineclass.onlineclasststudentlist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the online class student list request: the students and their attendance in
 * res_data.
 */
public class OnlineClassStudentListResponse {

    @SerializedName("res_stat")
    private String resStat;
    @SerializedName("res_data")
    private List<OnlineClassStudentList> resData;

    public List<OnlineClassStudentList> getResData() {
        return resData;
    }
}
