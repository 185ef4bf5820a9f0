package com.pelnetra.model.adminfeeactivity;

/**
 * Amount collected in one payment mode on a day.
 */
public class DailyColModColList {

    private String mod_val;
    private String mod_amt;

    public String getMod_val() {
        return mod_val;
    }

    public String getMod_amt() {
        return mod_amt;
    }
}
