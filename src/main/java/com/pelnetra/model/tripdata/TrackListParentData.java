package com.pelnetra.model.tripdata;

import java.util.ArrayList;

/**
 * One stretch of the tracked path of a trip (arr: its points).
 */
public class TrackListParentData {

    private ArrayList<TrackListData> arr;

    public ArrayList<TrackListData> getArr() {
        return arr;
    }
}
