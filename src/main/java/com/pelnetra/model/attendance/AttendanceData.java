/*
 * Top-level attendance reply: a status string plus the AttendanceDataBean payload, exposed only
 * through getters.
 */
package com.pelnetra.model.attendance;

public class AttendanceData {

    private String res_stat;
    private AttendanceDataBean res_data;

    public AttendanceDataBean getRes_data() {
        return res_data;
    }

    public String getRes_stat() {
        return res_stat;
    }
}
