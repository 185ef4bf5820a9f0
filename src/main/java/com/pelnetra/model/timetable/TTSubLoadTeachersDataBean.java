/*
 * Groups four teacher lists, any_arr, subj_arr, all_arr and cls_arr, each with its own element
 * type; the getters return the stored lists, or null for any list that was never filled.
 */
package com.pelnetra.model.timetable;

import java.util.ArrayList;

public class TTSubLoadTeachersDataBean {

    private ArrayList<TTSubLeaveTeacherAnyList> any_arr;
    private ArrayList<TTSubLeaveTeacherSubList> subj_arr;
    private ArrayList<TTSubLeaveTeacherAllList> all_arr;
    private ArrayList<TTSubLeaveTeacherClassList> cls_arr;

    /**
     * The getters are not in field order; each one reads the field with the matching name.
     */
    public ArrayList<TTSubLeaveTeacherClassList> getCls_arr() {
        return cls_arr;
    }

    public ArrayList<TTSubLeaveTeacherAllList> getAll_arr() {
        return all_arr;
    }

    public ArrayList<TTSubLeaveTeacherAnyList> getAny_arr() {
        return any_arr;
    }

    public ArrayList<TTSubLeaveTeacherSubList> getSubj_arr() {
        return subj_arr;
    }
}
