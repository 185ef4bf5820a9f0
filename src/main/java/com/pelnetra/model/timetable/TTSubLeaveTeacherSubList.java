package com.pelnetra.model.timetable;

/**
 * One teacher of the subject substitute list (subj_arr), shaped like
 * TTSubLeaveTeacherAnyList; per_sta holds one status per period.
 */
public class TTSubLeaveTeacherSubList {

    private String tech_id;
    private String teh_nam;
    private String[] per_sta;

    public String getTech_id() {
        return tech_id;
    }

    public String getTeh_nam() {
        return teh_nam;
    }

    public String[] getPer_sta() {
        return per_sta;
    }
}
