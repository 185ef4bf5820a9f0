package com.pelnetra.model.timetable;

/**
 * One teacher of the class substitute list (cls_arr), shaped like TTSubLeaveTeacherAnyList;
 * per_sta holds one status per period.
 */
public class TTSubLeaveTeacherClassList {

    private String tech_id;
    private String teh_nam;
    private String tech_sel;
    private String tech_img;
    private String map_cls;
    private String[] per_sta;

    public String getTech_id() {
        return tech_id;
    }

    public String getTeh_nam() {
        return teh_nam;
    }

    public String getTech_sel() {
        return tech_sel;
    }

    public String getTech_img() {
        return tech_img;
    }

    public String getMap_cls() {
        return map_cls;
    }

    public String[] getPer_sta() {
        return per_sta;
    }
}
