/*
 * Read-only summary of student attendance: a name, a dashbrd string, counts held as strings (tot,
 * pres, abst, late) and per-row StudentAbsentListData entries. Because the counts are strings,
 * callers must parse them before doing any arithmetic.
 */
package com.pelnetra.model.attendance;

import java.util.ArrayList;

public class StudentAbsentData {
    public String getDashbrd() {
        return dashbrd;
    }

    private String dashbrd;

    public ArrayList<StudentAbsentListData> getList_data() {
        return list_data;
    }

    private ArrayList<StudentAbsentListData> list_data;

    public String getName() {
        return name;
    }

    private String name;
    private String tot;

    public String getTot() {
        return tot;
    }


    public String getPres() {
        return pres;
    }

    private String pres;


    public String getAbst() {
        return abst;
    }

    private String abst;

    public String getLate() {
        return late;
    }

    private String late;
}
