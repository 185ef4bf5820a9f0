package com.pelnetra.model.tripdata;

/**
 * One stop of a trip: position, name and the time the bus passed it.
 */
public class TripStopData {

    private String lat;
    private String lang;
    private String sname;
    private String track_time;

    public String getLat() {
        return lat;
    }

    public String getLang() {
        return lang;
    }

    public String getSname() {
        return sname;
    }

    public String getTrack_time() {
        return track_time;
    }
}
