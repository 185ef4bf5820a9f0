package com.pelnetra.model.Read;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the read/unread request: the status and, in res_data, the names of the item's
 * recipients who have read it (read) and who haven't (unread).
 */
public class ReadUnreadResponse {

    @SerializedName("res_stat")
    private String resStat;
    @SerializedName("res_data")
    private ReadUnreadData resData;

    public String getResStat() {
        return resStat;
    }

    public ReadUnreadData getResData() {
        return resData;
    }
}
