package com.pelnetra.model.filter;

import com.google.gson.annotations.SerializedName;

/**
 * One feedback category offered in the feedback filters: its id and name.
 */
public class FeedbackCategory {

    @SerializedName("cat_id")
    private String catId;
    @SerializedName("cat_name")
    private String catName;

    public String getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }
}
