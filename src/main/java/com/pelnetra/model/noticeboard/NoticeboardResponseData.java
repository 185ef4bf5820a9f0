package com.pelnetra.model.noticeboard;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Payload under res_data of the noticeboard reply: the notices, the seq_code of the next page
 * and whether likes and comments are shown (show_like_com).
 */
public class NoticeboardResponseData {

    @SerializedName("msg_list")
    private ArrayList<MessageList> msgList;
    @SerializedName("seq_code")
    private String seqCode;
    private String show_like_com;

    public ArrayList<MessageList> getMsgList() {
        return msgList;
    }

    public String getSeqCode() {
        return seqCode;
    }

    public String getShow_like_com() {
        return show_like_com;
    }
}
