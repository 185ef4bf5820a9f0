package com.pelnetra.model.timetable;

/**
 * One teacher of the leave list: id, name and attendance status (tech_abstat "S" when
 * already marked).
 */
public class TTLeaveTeacherListData {

    private String tech_id;
    private String teh_nam;
    private String tech_abstat;

    public String getTech_id() {
        return tech_id;
    }

    public String getTeh_nam() {
        return teh_nam;
    }

    public String getTech_abstat() {
        return tech_abstat;
    }
}
