/*
 * One day entry with day_id, day_nam, day_dte, hol_nam and day_del, all kept as text and readable
 * only here; the getters return null for any field that was not filled.
 */
package com.pelnetra.model.timetable;

public class TTDayAssignListData {

    private String day_id;
    private String day_nam;
    private String day_dte;
    private String hol_nam;
    private String day_del;

    public String getDay_del() {
        return day_del;
    }

    public String getDay_nam() {
        return day_nam;
    }

    public String getDay_dte() {
        return day_dte;
    }

    public String getDay_id() {
        return day_id;
    }

    public String getHol_nam() {
        return hol_nam;
    }
}
