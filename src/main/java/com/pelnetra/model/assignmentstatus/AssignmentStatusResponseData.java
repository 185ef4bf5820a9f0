/*
 * A second mapping of the same res_data JSON key. Here @SerializedName points the key at a field
 * named statuslist, which defaults to null when the key is absent.
 */
package com.pelnetra.model.assignmentstatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AssignmentStatusResponseData {
    @SerializedName("res_data")
    @Expose
    private List<AssignmentStatustList> statuslist = null;

    public List<AssignmentStatustList> getStatuslist() {
        return statuslist;
    }

    public void setStatuslist(List<AssignmentStatustList> statuslist) {
        this.statuslist = statuslist;
    }
}
