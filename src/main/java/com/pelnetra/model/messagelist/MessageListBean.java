package com.pelnetra.model.messagelist;

import java.util.ArrayList;

/**
 * Body of the daily notice reply: the notices and the seq_code to send for the next page.
 */
public class MessageListBean {

    private String seq_code;
    private ArrayList<MessageListData> msg_list;

    public String getSeq_code() {
        return seq_code;
    }

    public ArrayList<MessageListData> getMsg_list() {
        return msg_list;
    }
}
