package com.pelnetra.model.adminfeeactivity;

/**
 * One payment mode row of a day's collection, with the day's date and total for its section
 * header. Filled by the fee helpers, not parsed.
 */
public class ModeWiseCollection {

    private String mode;
    private String amount;
    private String date;
    private String total;

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
