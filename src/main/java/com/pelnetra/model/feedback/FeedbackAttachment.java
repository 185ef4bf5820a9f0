package com.pelnetra.model.feedback;

/**
 * One attachment of a feedback entry: its type, thumbnail and file URL.
 */
public class FeedbackAttachment {

    private String att_typ;
    private String att_img;
    private String att_url;

    public String getAtt_typ() {
        return att_typ;
    }

    public String getAtt_img() {
        return att_img;
    }

    public String getAtt_url() {
        return att_url;
    }
}
