package com.pelnetra.model.Uploadattched;

import com.google.gson.annotations.SerializedName;

/**
 * Id of an uploaded file of a content, kept to ask for its removal (del_up_id).
 */
public class Content_mr {

    @SerializedName("con_id")
    private String conId;

    public String getConId() {
        return conId;
    }

    public void setConId(String conId) {
        this.conId = conId;
    }
}
