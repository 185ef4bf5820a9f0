package com.pelnetra.model.adminfeeactivity;

/**
 * Unpaid amount of one class section (same keys as the category rows).
 */
public class UnpaidClsColList {

    private String cat_val;
    private String cat_amt;

    public String getCat_val() {
        return cat_val;
    }

    public String getCat_amt() {
        return cat_amt;
    }
}
