package com.pelnetra.model.tripdata;

/**
 * One tracked point of a trip.
 */
public class TrackListData {

    private String lat;
    private String lang;

    public String getLat() {
        return lat;
    }

    public String getLang() {
        return lang;
    }
}
