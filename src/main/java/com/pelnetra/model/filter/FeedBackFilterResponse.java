/*
 * Holds a parsed filter response for Gson: the JSON key res_stat fills resStat as a plain string,
 * and res_data fills a ResData that carries the status, category and staff_name lists.
 */
package com.pelnetra.model.filter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeedBackFilterResponse {

   @SerializedName("res_stat")
    @Expose
    private String resStat;
    @SerializedName("res_data")
    @Expose
    private ResData resData;

    public String getResStat() {
        return resStat;
    }

    public void setResStat(String resStat) {
        this.resStat = resStat;
    }

    public ResData getResData() {
        return resData;
    }

    public void setResData(ResData resData) {
        this.resData = resData;
    }

    /**
     * Built by string concatenation, so a null field prints as null, and resData prints through
     * whatever toString ResData has.
     */
    @Override
    public String toString() {
        return "FeedBackFilterResponse{" +
                "resStat='" + resStat + '\'' +
                ", resData=" + resData +
                '}';
    }
}
