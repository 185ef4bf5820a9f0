package com.pelnetra.model.adminfeeactivity;

/**
 * One overdue group of the unpaid summary: name, amount and the unpaid count shown as total.
 * Filled by the fee helper, not parsed.
 */
public class FeeUnpaidGroup {

    private String groupName;
    private String groupValue;
    private String total;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupValue() {
        return groupValue;
    }

    public void setGroupValue(String groupValue) {
        this.groupValue = groupValue;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
