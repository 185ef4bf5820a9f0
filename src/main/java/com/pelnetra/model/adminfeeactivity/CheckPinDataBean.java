package com.pelnetra.model.adminfeeactivity;

/**
 * Body of the PIN check reply.
 */
public class CheckPinDataBean {

    private String pin_mat;

    public String getPin_mat() {
        return pin_mat;
    }
}
