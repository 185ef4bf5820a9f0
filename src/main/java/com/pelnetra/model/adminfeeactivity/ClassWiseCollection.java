package com.pelnetra.model.adminfeeactivity;

/**
 * One class section row of a day's collection or of the unpaid summary, with the day's date and
 * total for its section header. Filled by the fee helpers, not parsed.
 */
public class ClassWiseCollection {

    private String section;
    private String amount;
    private String date;
    private String total;

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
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
