package com.pelnetra.model.attendance;

/**
 * Reply of the absent student list request: the students in res_data.
 */
public class AbsentAttendanceListData {

    private String res_stat;
    private AbsentAttendanceListDataBean res_data;

    public AbsentAttendanceListDataBean getRes_data() {
        return res_data;
    }
}
