package com.pelnetra.model.Uploadattched;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the postContentLib request sent by ComposeContentServiceProxy.
 */
public class Postresponse {

    @SerializedName("res_stat")
    private String resStat;
}
