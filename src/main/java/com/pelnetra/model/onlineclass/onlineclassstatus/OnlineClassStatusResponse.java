package com.pelnetra.model.onlineclass.onlineclassstatus;

import com.google.gson.annotations.SerializedName;
import com.pelnetra.model.assignmentstatus.AssignmentStatustList;

import java.util.List;

/**
 * Reply of the online class status list request: the statuses (val, lbl) in res_data.
 */
public class OnlineClassStatusResponse {

    @SerializedName("res_stat")
    private String resStat;
    @SerializedName("res_data")
    private List<AssignmentStatustList> resData;

    public List<AssignmentStatustList> getResData() {
        return resData;
    }
}
