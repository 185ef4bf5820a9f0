/*
 * Wraps res_data as a list of TTTeacherSepcificListData rows; getRes_data returns that list
 * itself.
 */
package com.pelnetra.model.timetable;

import java.util.ArrayList;

public class TTTeacherSepcificData {

    private ArrayList<TTTeacherSepcificListData> res_data;

    public ArrayList<TTTeacherSepcificListData> getRes_data() {
        return res_data;
    }
}
