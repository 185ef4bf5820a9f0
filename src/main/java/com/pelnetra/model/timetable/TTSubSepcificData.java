package com.pelnetra.model.timetable;

import java.util.ArrayList;

/**
 * Reply of getTTSubData: the substitution rows of a period and teacher in res_data.
 */
public class TTSubSepcificData {

    private String res_stat;
    private ArrayList<TTSubSepcificDataBean> res_data;

    public ArrayList<TTSubSepcificDataBean> getRes_data() {
        return res_data;
    }
}
