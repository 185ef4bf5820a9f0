/*
 * One teacher entry with tech_id, teh_nam, tech_sel, tech_img and map_cls plus a per_sta string
 * array, all readable through getters only.
 */
package com.pelnetra.model.timetable;

public class TTSubLeaveTeacherAnyList {

    private String tech_id;
    private String teh_nam;
    private String tech_sel;
    private String tech_img;
    private String map_cls;
    /**
     * getPer_sta returns the array itself, so a caller writing into it changes this object.
     */
    private String[]  per_sta;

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
