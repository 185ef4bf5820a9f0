package com.pelnetra.model.adminfeeactivity;

import java.util.ArrayList;

/**
 * The collection of one day: total, date, and the amounts per category, class and mode.
 */
public class DailyColDataList {

    private String day_col;
    private String dat_col;
    private ArrayList<DailyColCatColList> cat_cols;
    private ArrayList<DailyColClsColList> cls_cols;
    private ArrayList<DailyColModColList> mod_cols;

    public String getDay_col() {
        return day_col;
    }

    public String getDat_col() {
        return dat_col;
    }

    public ArrayList<DailyColCatColList> getCat_cols() {
        return cat_cols;
    }

    public ArrayList<DailyColClsColList> getCls_cols() {
        return cls_cols;
    }

    public ArrayList<DailyColModColList> getMod_cols() {
        return mod_cols;
    }
}
