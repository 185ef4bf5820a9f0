/*
 * Holds day_arr, the list of TTDayMasterListData entries; getDay_arr returns that list itself.
 */
package com.pelnetra.model.timetable;

import java.util.ArrayList;

public class TTDayMasterDataBean {

    private ArrayList<TTDayMasterListData> day_arr;

    public ArrayList<TTDayMasterListData> getDay_arr() {
        return day_arr;
    }
}
