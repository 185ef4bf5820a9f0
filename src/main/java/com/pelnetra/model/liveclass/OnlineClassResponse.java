package com.pelnetra.model.liveclass;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the online class list request: the status and, in res_data, one page of classes and
 * the session types.
 */
public class OnlineClassResponse {

    @SerializedName("res_stat")
    private String resStat;
    @SerializedName("res_data")
    private OnlineClassData resData;

    public String getResStat() {
        return resStat;
    }

    public OnlineClassData getResData() {
        return resData;
    }
}
