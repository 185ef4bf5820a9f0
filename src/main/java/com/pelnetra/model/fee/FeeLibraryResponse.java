package com.pelnetra.model.fee;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of getFeeAllUnpaid_v2: the status and, in res_data, the academic years with unpaid
 * fees and the date filter.
 */
public class FeeLibraryResponse {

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
