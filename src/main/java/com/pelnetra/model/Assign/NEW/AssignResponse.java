/*
 * Top level of the assignment-list reply as parsed by Gson. res_data holds a ResData with the list
 * and its codes, and res_stat holds a status string; each stays null when its key is absent.
 */
package com.pelnetra.model.Assign.NEW;

import com.google.gson.annotations.SerializedName;

public class AssignResponse {

    @SerializedName("res_data")
    private ResData resData;
    @SerializedName("res_stat")
    private String resStat;

    public ResData getResData() {
        return resData;
    }

    public void setResData(ResData resData) {
        this.resData = resData;
    }

    public String getResStat() {
        return resStat;
    }

    public void setResStat(String resStat) {
        this.resStat = resStat;
    }

}
