package com.pelnetra.model.tripdata;

import java.util.ArrayList;

/**
 * Body of the trip reply: the school's position and the trips of the route.
 */
public class TripDataBean {

    private SchoolDetails school_details;
    private ArrayList<TripDetailsListData> trip_details;

    public SchoolDetails getSchool_details() {
        return school_details;
    }

    public ArrayList<TripDetailsListData> getTrip_details() {
        return trip_details;
    }
}
