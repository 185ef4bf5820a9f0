/*
 * Gson model for the class diary post reply. SerializedName maps res_stat and res_data onto
 * resStat and resData, and res_data is read as a plain string here rather than as an object.
 */
package com.pelnetra.model.classdiary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClassDiaryResponse
{
    @SerializedName("res_stat")
    @Expose
    private String resStat;


    public String getResStat() {
        return resStat;
    }

    public void setResStat(String resStat) {
        this.resStat = resStat;
    }

    @SerializedName("res_data")
    @Expose
    private String resData;

    public String getResData() {
        return resData;
    }

    public void setResData(String resData) {
        this.resData = resData;
    }
}
