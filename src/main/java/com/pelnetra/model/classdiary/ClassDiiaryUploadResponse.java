/*
 * Gson model for a diary upload reply: res_stat maps to resStat, and res_data is parsed into a
 * ResponseData object, unlike ClassDiaryResponse, where res_data stays a string.
 */
package com.pelnetra.model.classdiary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClassDiiaryUploadResponse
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
    private ResponseData resData;

    public ResponseData getResData() {
        return resData;
    }

    public void setResData(ResponseData resData) {
        this.resData = resData;
    }
}
