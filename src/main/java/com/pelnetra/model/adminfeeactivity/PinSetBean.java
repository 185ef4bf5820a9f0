package com.pelnetra.model.adminfeeactivity;

/**
 * Body of the PIN creation and PIN reset replies.
 */
public class PinSetBean {

    private String pin_set;

    public String getPin_set() {
        return pin_set;
    }
}
