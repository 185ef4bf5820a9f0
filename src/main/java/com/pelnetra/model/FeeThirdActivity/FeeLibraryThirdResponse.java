package com.pelnetra.model.FeeThirdActivity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of getFeeUnpaidByClass: the status and, in res_data[0], one page of students with
 * unpaid fees.
 */
public class FeeLibraryThirdResponse {

    @SerializedName("res_stat")
    private String resStat;
    @SerializedName("res_data")
    private List<ResDatum> resData;

    public String getResStat() {
        return resStat;
    }

    public List<ResDatum> getResData() {
        return resData;
    }
}
