package com.pelnetra.model.adminfeeactivity;

/**
 * Reply of getFeeHomeMenu: the dashboard totals and daily collections in res_data.
 */
public class FeeHomeData {

    private String res_stat;
    private FeeHomeDataBean res_data;

    public FeeHomeDataBean getRes_data() {
        return res_data;
    }
}
