package com.pelnetra.model.adminfeeactivity;

/**
 * Reply of getFeeForecast: the forecast totals in res_data.
 */
public class ForeCastData {

    private String res_stat;
    private ForeCastDataBean res_data;

    public ForeCastDataBean getRes_data() {
        return res_data;
    }
}
