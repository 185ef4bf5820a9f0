package com.pelnetra.model.admission;

import java.util.ArrayList;

/**
 * One row of the admission totals: a status with its count (stat set), or a class block
 * (stat empty) with its name and the counts per status in class_dat.
 */
public class AdmissionTitleList {

    private String stat;
    private String tot_val;
    private String class_nm;
    private ArrayList<AdmissionClassData> class_dat;

    public String getStat() {
        return stat;
    }

    public String getTot_val() {
        return tot_val;
    }

    public String getClass_nm() {
        return class_nm;
    }

    public ArrayList<AdmissionClassData> getClass_dat() {
        return class_dat;
    }
}
