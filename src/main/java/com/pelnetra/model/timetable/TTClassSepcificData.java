/*
 * Wraps res_data as a list of TTClassSecificListData rows; getRes_data returns that list itself.
 */
package com.pelnetra.model.timetable;

import java.util.ArrayList;

public class TTClassSepcificData {

    private ArrayList<TTClassSecificListData> res_data;

    public ArrayList<TTClassSecificListData> getRes_data() {
        return res_data;
    }
}
