/*
 * Holds msg_list, the MessageList entries of a specific notification response; the setter stores
 * the given list as is, including null.
 */
package com.pelnetra.model.specificnotification;

import com.pelnetra.model.noticeboard.MessageList;

import java.util.ArrayList;

public class SpecificNotificationResponseData {

    private ArrayList<MessageList> msg_list;

    public ArrayList<MessageList> getMsg_list() {
        return msg_list;
    }

    public void setMsg_list(ArrayList<MessageList> msg_list) {
        this.msg_list = msg_list;
    }
}
