package com.pelnetra.model.adminfeeactivity;

/**
 * Reply of setPinValue: pin_set is "S" when the new PIN was saved.
 */
public class SetPinData {

    private String res_stat;
    private PinSetBean res_data;

    public PinSetBean getRes_data() {
        return res_data;
    }
}
