package com.pelnetra.model.onlineclass;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of postLiveClass: in res_data, flg tells the outcome and msg what to show.
 */
public class OnlineClassCreateResponse {

    @SerializedName("res_stat")
    private String resStat;
    @SerializedName("res_data")
    private OnlineClassCreateData resData;

    public OnlineClassCreateData getResData() {
        return resData;
    }
}
