package com.pelnetra.model.livetrack;

/**
 * Position and name of the school on the live map; coordinates are strings.
 */
public class TransLiveViewSchoolData {

    private String lat;
    private String lng;
    private String sch_name;

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getSch_name() {
        return sch_name;
    }
}
