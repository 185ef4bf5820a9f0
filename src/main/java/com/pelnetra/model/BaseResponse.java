package com.pelnetra.model;

import com.google.gson.annotations.SerializedName;

/**
 * The status of a reply, read before the body is parsed into its own class.
 */
public class BaseResponse {

    @SerializedName("res_stat")
    private String resStat;

    public String getResStat() {
        return resStat;
    }
}
