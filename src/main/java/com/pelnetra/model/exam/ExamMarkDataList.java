package com.pelnetra.model.exam;

/**
 * One mark row of a student's exam results; read by the results list adapter.
 */
public class ExamMarkDataList {

    private String exm_name;
    private String sub_name;
    private String mrk_obt;
    private String mrk_tot;

    public String getExm_name() {
        return exm_name;
    }

    public String getSub_name() {
        return sub_name;
    }

    public String getMrk_obt() {
        return mrk_obt;
    }

    public String getMrk_tot() {
        return mrk_tot;
    }
}
