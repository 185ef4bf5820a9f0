/*
 * Has getters only, so both strings come from the parsed reply, keyed by field name.
 */
package com.pelnetra.model.adminfeeactivity;

/**
 * Unpaid amount of one category.
 */
public class UnpaidCatColList {

    private String cat_val;
    private String cat_amt;

    public String getCat_val() {
        return cat_val;
    }

    public String getCat_amt() {
        return cat_amt;
    }
}
