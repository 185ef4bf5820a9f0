package com.pelnetra.model.liveclass;

import com.google.gson.annotations.SerializedName;
import com.pelnetra.model.onlineclass.SessionDetails;

import java.util.List;

/**
 * Payload under res_data of the online class list reply: the classes, the seq_code of the next
 * page ("E" when none is left) and the session types offered when creating one.
 */
public class OnlineClassData {

    @SerializedName("data")
    private List<OnlineClassListing> data;
    @SerializedName("seq_code")
    private String seqCode;
    private List<SessionDetails> session_types;

    public List<OnlineClassListing> getData() {
        return data;
    }

    public String getSeqCode() {
        return seqCode;
    }

    public List<SessionDetails> getSession_types() {
        return session_types;
    }
}
