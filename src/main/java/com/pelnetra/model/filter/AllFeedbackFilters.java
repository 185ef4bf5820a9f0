package com.pelnetra.model.filter;

/**
 * One row of the feedback filter dialog, built from a category or a status: its id, name, type
 * ("Category" or "Status") and whether it is ticked.
 */
public class AllFeedbackFilters {

    private String id;
    private String name;
    private String type;
    private boolean checked;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
