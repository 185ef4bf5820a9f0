package com.pelnetra.model.noticeboard;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the noticeboard request: the status and, in res_data, one page of notices.
 */
public class NoticeboardResponse {

    @SerializedName("res_stat")
    private String resStat;
    @SerializedName("res_data")
    private NoticeboardResponseData resData;

    public String getResStat() {
        return resStat;
    }

    public NoticeboardResponseData getResData() {
        return resData;
    }
}
