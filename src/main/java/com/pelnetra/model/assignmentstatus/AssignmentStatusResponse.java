/*
 * Maps the assignment status reply for Gson: @SerializedName binds the res_data and res_stat JSON
 * keys to these fields. @Expose matters only when Gson is set to skip fields without it.
 */
package com.pelnetra.model.assignmentstatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AssignmentStatusResponse {
    @SerializedName("res_data")
    @Expose
    private List<AssignmentStatustList> res_data;

    public void setRes_stat(String res_stat) {
        this.res_stat = res_stat;
    }

    public String getRes_stat() {
        return res_stat;
    }

    /**
     * res_stat is text, and the proxy passes it on without checking it.
     */
    @SerializedName("res_stat")
    @Expose
    private String res_stat;


    public void setRes_data(List<AssignmentStatustList> res_data) {
        this.res_data = res_data;
    }

    public List<AssignmentStatustList> getRes_data() {
        return res_data;
    }
}
