/*
 * One day master entry that pairs day_id with day_nam; both are strings with getters only.
 */
package com.pelnetra.model.timetable;

public class TTDayMasterListData {

    private String day_id;
    private String day_nam;

    public String getDay_id() {
        return day_id;
    }

    public String getDay_nam() {
        return day_nam;
    }
}
