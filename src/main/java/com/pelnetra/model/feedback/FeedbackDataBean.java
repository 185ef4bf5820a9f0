/*
 * Holds the reply keys seq_code and msg_list under their own names and exposes them through
 * getters only.
 */
package com.pelnetra.model.feedback;

import java.util.ArrayList;

/**
 * Body of the feedback list reply.
 */
public class FeedbackDataBean {

    private String seq_code;
    private ArrayList<FeedbackListBeanData> msg_list;

    public String getSeq_code() {
        return seq_code;
    }

    public ArrayList<FeedbackListBeanData> getMsg_list() {
        return msg_list;
    }
}
