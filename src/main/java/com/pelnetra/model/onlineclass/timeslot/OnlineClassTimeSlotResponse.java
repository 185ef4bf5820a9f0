package com.pelnetra.model.onlineclass.timeslot;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of checkSlotExists: flag "E" in res_data when the slot is taken.
 */
public class OnlineClassTimeSlotResponse {

    @SerializedName("res_stat")
    private String resStat;
    @SerializedName("res_data")
    private OnlineClassTimeSlotData resData;

    public String getResStat() {
        return resStat;
    }

    public OnlineClassTimeSlotData getResData() {
        return resData;
    }
}
