package com.pelnetra.model.timetable;

import java.util.ArrayList;

/**
 * Reply of getTTHolidayList: the days already assigned a day type, in res_data.
 */
public class TTDayAssignData {

    private String res_stat;
    private ArrayList<TTDayAssignListData> res_data;

    public ArrayList<TTDayAssignListData> getRes_data() {
        return res_data;
    }
}
