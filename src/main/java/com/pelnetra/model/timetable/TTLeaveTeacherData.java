/*
 * Wraps a single TTLeaveTeacherDataBean under res_data, which is null if never filled.
 */
package com.pelnetra.model.timetable;

public class TTLeaveTeacherData {

    private TTLeaveTeacherDataBean res_data;

    public TTLeaveTeacherDataBean getRes_data() {
        return res_data;
    }
}
