/*
 * Read-only coordinate pair held as strings, lat and lang, with no parsing or checks.
 */
package com.pelnetra.model.tripdata;

/**
 * Where a trip ended.
 */
public class TripEndData {

    private String lat;
    private String lang;

    public String getLat() {
        return lat;
    }

    public String getLang() {
        return lang;
    }
}
