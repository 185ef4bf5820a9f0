/*
 * Holds school-wide figures tot_cnt, new_adm, boys and girls as text, plus the class_data list,
 * all exposed through getters only.
 */
package com.pelnetra.model.schoolstrength;

import java.util.ArrayList;

public class SchoolStrengthDataBean {

    private String tot_cnt;
    private String new_adm;
    private String boys;
    private String girls;
    /**
     * Elements are SchoolStrengthClassData; the getter returns this list itself, so a caller's
     * edits change this bean.
     */
    private ArrayList<SchoolStrengthClassData> class_data;

    public String getTot_cnt() {
        return tot_cnt;
    }

    public String getNew_adm() {
        return new_adm;
    }

    public String getBoys() {
        return boys;
    }

    public String getGirls() {
        return girls;
    }

    public ArrayList<SchoolStrengthClassData> getClass_data() {
        return class_data;
    }
}
