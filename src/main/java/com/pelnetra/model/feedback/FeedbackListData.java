package com.pelnetra.model.feedback;

import java.util.ArrayList;

/**
 * One message of a feedback thread, with the same keys as FeedbackListBeanData; read by the
 * thread adapter.
 */
public class FeedbackListData {

    private String msg;
    private String post_dt;
    private String post_tm;
    private String updated_by;
    private String user_typ;
    private ArrayList<FeedbackAttachment> feed_att;

    public String getMsg() {
        return msg;
    }

    public String getPost_dt() {
        return post_dt;
    }

    public String getPost_tm() {
        return post_tm;
    }

    public String getUpdated_by() {
        return updated_by;
    }

    public String getUser_typ() {
        return user_typ;
    }

    public ArrayList<FeedbackAttachment> getFeed_att() {
        return feed_att;
    }
}
