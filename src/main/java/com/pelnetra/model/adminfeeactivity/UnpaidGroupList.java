package com.pelnetra.model.adminfeeactivity;

/**
 * One overdue group: its name and amount.
 */
public class UnpaidGroupList {

    private String ugrp_nam;
    private String ugrp_val;

    public String getUgrp_nam() {
        return ugrp_nam;
    }

    public String getUgrp_val() {
        return ugrp_val;
    }
}
