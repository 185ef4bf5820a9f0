package com.pelnetra.model.messagelist;

/**
 * Reply of getDailyNotice: one page of notices and the seq_code of the next page in res_data.
 */
public class MessageList {

    private String res_stat;
    private MessageListBean res_data;

    public MessageListBean getRes_data() {
        return res_data;
    }
}
