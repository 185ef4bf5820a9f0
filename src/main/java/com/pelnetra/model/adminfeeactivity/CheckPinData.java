package com.pelnetra.model.adminfeeactivity;

/**
 * Reply of checkPinLogin: pin_mat is "S" when the PIN matches.
 */
public class CheckPinData {

    private String res_stat;
    private CheckPinDataBean res_data;

    public CheckPinDataBean getRes_data() {
        return res_data;
    }
}
