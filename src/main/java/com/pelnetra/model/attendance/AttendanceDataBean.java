/*
 * Groups the attendance payload: separate student and staff summaries for absence and lateness, an
 * entry type string, an SMS status string and the list of class sections. The class has no setters
 * and no constructor that takes values, so nothing in it sets these fields.
 */
package com.pelnetra.model.attendance;

import java.util.ArrayList;

public class AttendanceDataBean {

    private StudentAbsentData stud_abs;
    private StudentLateData stud_lte;
    private StaffAbsentData staff_abs;
    private StaffLateData staff_lte;
    private String ent_typ;
    private String sms_stat;
    private ArrayList<AttendanceClassListData> class_list;

    public StudentAbsentData getStud_abs() {
        return stud_abs;
    }

    public StudentLateData getStud_lte() {
        return stud_lte;
    }

    public StaffAbsentData getStaff_abs() {
        return staff_abs;
    }

    public StaffLateData getStaff_lte() {
        return staff_lte;
    }

    public String getEnt_typ() {
        return ent_typ;
    }

    public String getSms_stat() {
        return sms_stat;
    }

    /**
     * Returns the stored list itself, not a copy, so callers that change it change this object.
     */
    public ArrayList<AttendanceClassListData> getClass_list() {
        return class_list;
    }

}
