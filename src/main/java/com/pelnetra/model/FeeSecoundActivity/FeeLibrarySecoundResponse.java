package com.pelnetra.model.FeeSecoundActivity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of getFeeUnpaidByAccYr_v2: the status and, in res_data[0], the classes of one
 * academic year with unpaid fees.
 */
public class FeeLibrarySecoundResponse {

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
