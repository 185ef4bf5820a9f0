/*
 * Wraps a single TTSubLoadTeachersDataBean under res_data, which is null if never filled.
 */
package com.pelnetra.model.timetable;

public class TTSubLoadTeachersData {

    private TTSubLoadTeachersDataBean res_data;

    public TTSubLoadTeachersDataBean getRes_data() {
        return res_data;
    }
}
