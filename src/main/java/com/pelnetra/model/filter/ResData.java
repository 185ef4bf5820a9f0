/*
 * Gson target for the res_data object inside FeedBackFilterResponse, holding three lists keyed
 * status, category and staff_name.
 */
package com.pelnetra.model.filter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResData {


    /**
     * Each list starts null and stays null when its key is absent from the JSON, so callers must
     * check before iterating.
     */
    @SerializedName("status")
    @Expose
    private List<FeedBackStatus> status = null;

    @SerializedName("category")
    @Expose
    private List<FeedbackCategory> category = null;

    /**
     * The JSON key staff_name feeds the field named staffs, so renaming either side must keep this
     * annotation in step.
     */
    @SerializedName("staff_name")
    @Expose
    private List<FeedbackStaff> staffs = null;

    public List<FeedbackCategory> getCategory() {
        return category;
    }

    public void setCategory(List<FeedbackCategory> category) {
        this.category = category;
    }

    public List<FeedBackStatus> getStatus() {
        return status;
    }

    public void setStatus(List<FeedBackStatus> status) {
        this.status = status;
    }

    public List<FeedbackStaff> getStaffs() {
        return staffs;
    }

    public void setStaffs(List<FeedbackStaff> staffs) {
        this.staffs = staffs;
    }
}
