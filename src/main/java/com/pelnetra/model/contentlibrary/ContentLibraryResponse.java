package com.pelnetra.model.contentlibrary;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of getContentLib_v2: the status and, in res_data, one page of contents.
 */
public class ContentLibraryResponse {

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
