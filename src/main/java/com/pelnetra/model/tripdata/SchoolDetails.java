package com.pelnetra.model.tripdata;

/**
 * Position and name of the school on the trip map; coordinates are strings.
 */
public class SchoolDetails {

    private String lat;
    private String lng;
    private String sname;

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getSname() {
        return sname;
    }
}
