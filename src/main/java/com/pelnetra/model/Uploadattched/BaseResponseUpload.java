package com.pelnetra.model.Uploadattched;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of a multipart upload; only its status is read.
 */
public class BaseResponseUpload {

    @SerializedName("res_stat")
    private String resStat;

    public String getResStat() {
        return resStat;
    }
}
