package com.pelnetra.model.attendance;

import java.util.ArrayList;

/**
 * Absent staff block of the attendance summary: count (string), dashboard text and the staff.
 */
public class StaffAbsentData {

    private String tot;
    private String dashbrd;
    private ArrayList<StaffAbsentListData> list_data;

    public String getTot() {
        return tot;
    }

    public String getDashbrd() {
        return dashbrd;
    }

    public ArrayList<StaffAbsentListData> getList_data() {
        return list_data;
    }
}
