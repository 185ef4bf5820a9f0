package com.pelnetra.model.filter;

/**
 * One staff member offered in the feedback filters.
 */
public class FeedbackStaff {

    private String staff_id;
    private String staff_name;

    public String getStaff_id() {
        return staff_id;
    }

    public String getStaff_name() {
        return staff_name;
    }
}
