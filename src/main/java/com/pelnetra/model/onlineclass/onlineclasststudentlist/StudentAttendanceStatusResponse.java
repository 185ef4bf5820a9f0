package com.pelnetra.model.onlineclass.onlineclasststudentlist;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the attendance update of one student; only its status is read.
 */
public class StudentAttendanceStatusResponse {

    @SerializedName("res_stat")
    private String resStat;
}
