package com.pelnetra.model.tripdata;

import java.util.ArrayList;

/**
 * One trip of a route: its name, time, mode ("P" pickup, "D" drop), stops, tracked points,
 * start and end, and the status shown below the map.
 */
public class TripDetailsListData {

    private String trip_id;
    private String trip_name;
    private String trip_time;
    private String trip_mode;
    private String trip_type;
    private ArrayList<TripStopData> trip_stop;
    private ArrayList<TrackListParentData> track_data;
    private TripStartData trip_start;
    private TripEndData trip_end;
    private TripDetailsInfoData info_win;

    public String getTrip_id() {
        return trip_id;
    }

    public String getTrip_name() {
        return trip_name;
    }

    public String getTrip_time() {
        return trip_time;
    }

    public String getTrip_mode() {
        return trip_mode;
    }

    public String getTrip_type() {
        return trip_type;
    }

    public ArrayList<TripStopData> getTrip_stop() {
        return trip_stop;
    }

    public ArrayList<TrackListParentData> getTrack_data() {
        return track_data;
    }

    public TripStartData getTrip_start() {
        return trip_start;
    }

    public TripEndData getTrip_end() {
        return trip_end;
    }

    public TripDetailsInfoData getInfo_win() {
        return info_win;
    }
}
