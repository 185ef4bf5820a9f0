package com.pelnetra.model.adminfeeactivity;

/**
 * Body of the forecast reply: amounts to collect, paid, concession and unpaid, as numeric
 * strings.
 */
public class ForeCastDataBean {

    private String tot_col;
    private String tot_paid;
    private String tot_con;
    private String tot_upaid;

    public String getTot_col() {
        return tot_col;
    }

    public String getTot_paid() {
        return tot_paid;
    }

    public String getTot_con() {
        return tot_con;
    }

    public String getTot_upaid() {
        return tot_upaid;
    }
}
