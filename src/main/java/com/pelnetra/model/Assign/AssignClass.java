package com.pelnetra.model.Assign;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the assignment list request: the status and, in res_data, one page of assignments.
 */
public class AssignClass {

    @SerializedName("res_stat")
    private String resStat;
    @SerializedName("res_data")
    private ResData resData;

    public String getResStat() {
        return resStat;
    }

    public ResData getResData() {
        return resData;
    }
}
