package com.pelnetra.model.timetable;

/**
 * One teacher of the "all" substitute list (all_arr), shaped like TTSubLeaveTeacherAnyList;
 * per_sta holds one status per period.
 */
public class TTSubLeaveTeacherAllList {

    private String tech_id;
    private String teh_nam;
    private String tech_img;
    private String[] per_sta;

    public String getTech_id() {
        return tech_id;
    }

    public String getTeh_nam() {
        return teh_nam;
    }

    public String getTech_img() {
        return tech_img;
    }

    public String[] getPer_sta() {
        return per_sta;
    }
}
