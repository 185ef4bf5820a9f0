/*
 * One TTTeacherSepcificData row with per_nm, sub_nm, class_nm and per_typ, all text and readable
 * through getters only.
 */
package com.pelnetra.model.timetable;

public class TTTeacherSepcificListData {

    private  String per_nm;
    private  String sub_nm;
    private  String class_nm;
    private  String per_typ;

    public String getClass_nm() {
        return class_nm;
    }

    public String getPer_nm() {
        return per_nm;
    }

    public String getSub_nm() {
        return sub_nm;
    }

    public String getPer_typ() {
        return per_typ;
    }
}
