package com.pelnetra.model.feedback;

import java.util.ArrayList;

/**
 * One feedback thread: its subject, ticket reference and messages.
 */
public class FeedbackDetail {

    private String subject;
    private String ticketid;
    private ArrayList<FeedbackListData> data;

    public String getSubject() {
        return subject;
    }

    public String getTicketid() {
        return ticketid;
    }

    public ArrayList<FeedbackListData> getData() {
        return data;
    }
}
