/*
 * Two coordinate strings, lat and lang, exposed through getters only; nothing parses or validates
 * them.
 */
package com.pelnetra.model.tripdata;

/**
 * Where a trip started.
 */
public class TripStartData {

    private String lat;
    private String lang;

    public String getLat() {
        return lat;
    }

    public String getLang() {
        return lang;
    }
}
