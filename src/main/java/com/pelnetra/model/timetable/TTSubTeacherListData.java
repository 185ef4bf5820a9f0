package com.pelnetra.model.timetable;

/**
 * One teacher on leave in the substitution master: id, name, photo and leave type.
 */
public class TTSubTeacherListData {

    private String tech_id;
    private String tech_nm;
    private String tech_img;
    private String lea_typ;

    public String getTech_id() {
        return tech_id;
    }

    public String getTech_nm() {
        return tech_nm;
    }

    public String getTech_img() {
        return tech_img;
    }

    public String getLea_typ() {
        return lea_typ;
    }
}
