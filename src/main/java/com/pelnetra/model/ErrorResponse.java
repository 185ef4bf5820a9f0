/*
 * Gson maps an error reply onto this class: res_stat is the status, and the nested ResData carries
 * err_action and err_desc.
 */
package com.pelnetra.model;

import com.google.gson.annotations.SerializedName;

/**
 * An error reply: res_data holds err_action ("A" shows err_desc to the user) and err_desc.
 */
public class ErrorResponse {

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

    /**
     * Declared static so Gson can build it without an outer instance; a field stays null when its
     * key is absent from the JSON.
     */
    public static class ResData {

        @SerializedName("err_action")
        private String errAction;
        @SerializedName("err_desc")
        private String errDesc;

        public String getErrAction() {
            return errAction;
        }

        public String getErrDesc() {
            return errDesc;
        }
    }
}
