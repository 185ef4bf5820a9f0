package com.pelnetra.model.filter;

import com.google.gson.annotations.SerializedName;

/**
 * One feedback status offered in the feedback filters: its code and name.
 */
public class FeedBackStatus {

    @SerializedName("s_code")
    private String sCode;
    @SerializedName("s_name")
    private String sName;

    public String getsCode() {
        return sCode;
    }

    public String getsName() {
        return sName;
    }
}
