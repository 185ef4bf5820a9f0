package com.pelnetra.model.adminfeeactivity;

/**
 * Reply of getFeeUnpaid: the unpaid summary of a date in res_data.
 */
public class FeeUnPaidData {

    private String res_stat;
    private FeeUnPaidDataBean res_data;

    public FeeUnPaidDataBean getRes_data() {
        return res_data;
    }
}
