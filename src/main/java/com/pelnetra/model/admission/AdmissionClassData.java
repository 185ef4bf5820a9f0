package com.pelnetra.model.admission;

/**
 * One status count inside a class block.
 */
public class AdmissionClassData {

    private String stat;
    private String tot_val;

    public String getStat() {
        return stat;
    }

    public String getTot_val() {
        return tot_val;
    }
}
