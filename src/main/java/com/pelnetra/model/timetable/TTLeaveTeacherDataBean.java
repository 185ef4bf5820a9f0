/*
 * Pairs tot_per, kept as text, with tec_arr, a list of TTLeaveTeacherListData entries; both
 * getters return the fields as stored.
 */
package com.pelnetra.model.timetable;

import java.util.ArrayList;

public class TTLeaveTeacherDataBean {

    private String tot_per;
    private ArrayList<TTLeaveTeacherListData> tec_arr;

    public String getTot_per() {
        return tot_per;
    }

    public ArrayList<TTLeaveTeacherListData> getTec_arr() {
        return tec_arr;
    }
}
