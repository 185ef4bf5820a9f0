package com.pelnetra.model.feedback;

/**
 * Reply of the feedback list request: one page of feedback and the next seq_code in res_data.
 */
public class FeedbackData {

    private String res_stat;
    private FeedbackDataBean res_data;

    public FeedbackDataBean getRes_data() {
        return res_data;
    }
}
