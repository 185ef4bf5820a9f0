package com.pelnetra.model.adminfeeactivity;

/**
 * Amount collected for one class section on a day (same keys as the category rows).
 */
public class DailyColClsColList {

    private String cat_val;
    private String cat_amt;

    public String getCat_val() {
        return cat_val;
    }

    public String getCat_amt() {
        return cat_amt;
    }
}
