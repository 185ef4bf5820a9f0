/*
 * Wraps a single TTLoadSubEmailDataBean under res_data, which is null if never filled.
 */
package com.pelnetra.model.timetable;

public class TTLoadSubEmailData {

    private TTLoadSubEmailDataBean res_data;

    public TTLoadSubEmailDataBean getRes_data() {
        return res_data;
    }
}
