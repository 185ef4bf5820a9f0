package com.pelnetra.model.attendance;

import java.util.ArrayList;

/**
 * Body of the absent student list reply.
 */
public class AbsentAttendanceListDataBean {

    private ArrayList<AbsentAttendanceList> stud_list;

    public ArrayList<AbsentAttendanceList> getStud_list() {
        return stud_list;
    }
}
