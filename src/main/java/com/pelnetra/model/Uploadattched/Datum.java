package com.pelnetra.model.Uploadattched;

import com.google.gson.annotations.SerializedName;

/**
 * One uploaded file: the URL the server stored it under.
 */
public class Datum {

    @SerializedName("file_url")
    private String fileUrl;

    public String getFileUrl() {
        return fileUrl;
    }
}
