package com.pelnetra.model.adminfeeactivity;

/**
 * The collection of one day on the dashboard chart (dat_val a date string).
 */
public class FeeHomeDayColList {

    private String dat_val;
    private String day_col;

    public String getDat_val() {
        return dat_val;
    }

    public String getDay_col() {
        return day_col;
    }
}
