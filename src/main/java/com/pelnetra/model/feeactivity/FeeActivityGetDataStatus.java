/*
 * Holder of seven fee-related string fields exposed only through getters. It has no setters or
 * constructor arguments, so its own methods never assign a field, and each field stays null unless
 * it is set by other means.
 */
package com.pelnetra.model.feeactivity;

public class FeeActivityGetDataStatus {

    private String fee_paid;

    /**
     * The empty constructor leaves all fields null.
     */
    public FeeActivityGetDataStatus() {
    }

    public String getFee_paid() {
        return this.fee_paid;
    }

    public String getFees_lpaydt() {
        return this.fees_lpaydt;
    }

    public String getFees_due() {
        return this.fees_due;
    }

    private String fees_lpaydt;
    private String fees_due;

   private String fees_ddat;

    public String getFees_ddat() {
        return fees_ddat;
    }

    public String getFees_tdue() {
        return fees_tdue;
    }

    public String getOnline_pay() {
        return online_pay;
    }

    public String getFee_dues() {
        return fee_dues;
    }

    private String fees_tdue;
    private String online_pay;
    private String fee_dues;

}
