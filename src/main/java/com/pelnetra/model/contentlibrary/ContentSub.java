package com.pelnetra.model.contentlibrary;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the subject list request: the status and the subjects in res_data.
 */
public class ContentSub {

    @SerializedName("res_stat")
    private String resStat;
    @SerializedName("res_data")
    private List<SubjectList> resData;

    public String getResStat() {
        return resStat;
    }

    public List<SubjectList> getResData() {
        return resData;
    }
}
