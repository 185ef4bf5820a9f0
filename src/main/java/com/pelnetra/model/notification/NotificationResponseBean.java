/*
 * Holds seq_code and not_list from the notification list reply under their key names, read through
 * getters only.
 */
package com.pelnetra.model.notification;

import java.util.ArrayList;

/**
 * Body of the notification list reply.
 */
public class NotificationResponseBean {

    /**
     * Sent back to ask for the following page.
     */
    private String seq_code;
    private ArrayList<NotificationResponseDatas> not_list;

    public String getSeq_code() {
        return seq_code;
    }

    public ArrayList<NotificationResponseDatas> getNot_list() {
        return not_list;
    }
}
