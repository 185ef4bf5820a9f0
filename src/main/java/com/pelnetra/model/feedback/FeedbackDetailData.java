package com.pelnetra.model.feedback;

/**
 * Reply of the feedback thread request: the thread in res_data.
 */
public class FeedbackDetailData {

    private String res_stat;
    private FeedbackDetail res_data;

    public FeedbackDetail getRes_data() {
        return res_data;
    }
}
