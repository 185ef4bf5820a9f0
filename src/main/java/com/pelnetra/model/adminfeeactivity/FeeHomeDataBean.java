package com.pelnetra.model.adminfeeactivity;

import java.util.ArrayList;

/**
 * Body of the fee dashboard reply: today's collection, total unpaid, forecast and the
 * collection per day. Amounts are numeric strings.
 */
public class FeeHomeDataBean {

    private String tod_col;
    private String tot_upd;
    private String fee_for;
    private ArrayList<FeeHomeDayColList> day_cols;

    public String getTod_col() {
        return tod_col;
    }

    public String getTot_upd() {
        return tot_upd;
    }

    public String getFee_for() {
        return fee_for;
    }

    public ArrayList<FeeHomeDayColList> getDay_cols() {
        return day_cols;
    }
}
