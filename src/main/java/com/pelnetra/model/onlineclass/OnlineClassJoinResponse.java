package com.pelnetra.model.onlineclass;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of a join request: the meeting URL to open, in res_data.
 */
public class OnlineClassJoinResponse {

    @SerializedName("res_stat")
    private String resStat;
    @SerializedName("res_data")
    private OnlineClassJoinData resData;

    public OnlineClassJoinData getResData() {
        return resData;
    }
}
