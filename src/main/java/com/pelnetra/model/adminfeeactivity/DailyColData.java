package com.pelnetra.model.adminfeeactivity;

import java.util.ArrayList;

/**
 * Reply of getDailyCollection: one entry per day in res_data.
 */
public class DailyColData {

    private String res_stat;
    private ArrayList<DailyColDataList> res_data;

    public ArrayList<DailyColDataList> getRes_data() {
        return res_data;
    }
}
