package com.pelnetra.model.FeeThirdActivity;

/**
 * One unpaid amount of a student: its label and value.
 */
public class UnpaidList {

    private String lbl;
    private String val;

    public String getLbl() {
        return lbl;
    }

    public void setLbl(String lbl) {
        this.lbl = lbl;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }
}
