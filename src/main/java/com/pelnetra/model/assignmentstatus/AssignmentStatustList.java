package com.pelnetra.model.assignmentstatus;

/**
 * One status offered for an assignment (or online class): its value and label.
 */
public class AssignmentStatustList {

    private String val;
    private String lbl;

    public String getVal() {
        return val;
    }

    public String getLbl() {
        return lbl;
    }
}
