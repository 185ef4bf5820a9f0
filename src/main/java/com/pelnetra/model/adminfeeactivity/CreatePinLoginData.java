package com.pelnetra.model.adminfeeactivity;

/**
 * Reply of createPinLogin: pin_set is "S" when the PIN was saved.
 */
public class CreatePinLoginData {

    private String res_stat;
    private PinSetBean res_data;

    public PinSetBean getRes_data() {
        return res_data;
    }
}
