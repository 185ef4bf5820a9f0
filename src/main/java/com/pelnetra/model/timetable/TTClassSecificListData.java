/*
 * One class timetable row holding teach_nm, per_nm, sub_nm and per_typ as text; the class exposes
 * only getters.
 */
package com.pelnetra.model.timetable;

public class TTClassSecificListData {

    private String  teach_nm;
    private String  per_nm;
    private String  sub_nm;
    private String  per_typ;

    public String getTeach_nm() {
        return teach_nm;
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
