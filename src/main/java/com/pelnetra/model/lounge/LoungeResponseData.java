package com.pelnetra.model.lounge;

import java.util.ArrayList;

/**
 * Payload under res_data of the lounge replies: the posts (msg_list) and the seq_code of the next
 * page ("0" when there is none).
 */
public class LoungeResponseData {

    private ArrayList<MessageList> msg_list;
    private String seq_code;

    public ArrayList<MessageList> getMsg_list() {
        return msg_list;
    }

    public String getSeq_code() {
        return seq_code;
    }
}
