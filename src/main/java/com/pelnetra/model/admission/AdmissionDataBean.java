package com.pelnetra.model.admission;

import java.util.ArrayList;

/**
 * Body of the admission reply: the total count, its title and one row per status or class.
 */
public class AdmissionDataBean {

    private String tot_cnt;
    private String title;
    private ArrayList<AdmissionTitleList> tot_arr;

    public String getTot_cnt() {
        return tot_cnt;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<AdmissionTitleList> getTot_arr() {
        return tot_arr;
    }
}
