package com.pelnetra.model.adminfeeactivity;

/**
 * Body of the reset request reply: the security question chosen when the PIN was created.
 */
public class ResetPinDataBean {

    private String sec_ques;

    public String getSec_ques() {
        return sec_ques;
    }
}
