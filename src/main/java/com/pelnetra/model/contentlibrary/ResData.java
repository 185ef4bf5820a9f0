package com.pelnetra.model.contentlibrary;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Payload under res_data of the content library reply: one page of contents and the seq_code to
 * send for the next page ("E" when none is left).
 */
public class ResData {

    @SerializedName("data")
    private List<LibraryList> data;
    @SerializedName("seq_code")
    private String seqCode;

    public List<LibraryList> getData() {
        return data;
    }

    public String getSeqCode() {
        return seqCode;
    }
}
