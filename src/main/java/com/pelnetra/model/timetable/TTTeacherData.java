/*
 * One teacher summary with tech_id, tech_nm, tech_img and per_cnt; per_cnt is text, so a caller
 * that needs a number must parse it.
 */
package com.pelnetra.model.timetable;

public class TTTeacherData {

    private String tech_id;
    private String tech_nm;
    private String tech_img;
    private String per_cnt;

    public String getTech_id() {
        return tech_id;
    }

    public String getTech_nm() {
        return tech_nm;
    }

    public String getTech_img() {
        return tech_img;
    }

    public String getPer_cnt() {
        return per_cnt;
    }
}
