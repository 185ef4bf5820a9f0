package com.pelnetra.model.adminfeeactivity;

/**
 * Reply of resetPinRequest: the security question in res_data.
 */
public class ResetPinData {

    private String res_stat;
    private ResetPinDataBean res_data;

    public ResetPinDataBean getRes_data() {
        return res_data;
    }
}
