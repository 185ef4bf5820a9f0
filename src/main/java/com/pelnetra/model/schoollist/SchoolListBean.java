/*
 * Carries a school list result with track_ref, sch_list_show and the school entries; only
 * track_ref can be set from code, and the shown code never assigns the other two.
 */
package com.pelnetra.model.schoollist;

import java.util.ArrayList;

public class SchoolListBean {

    private String track_ref;
    private String	sch_list_show;
    /**
     * The getter hands back this list itself, not a copy.
     */
    private ArrayList<SchoolSearchListData> sch_list_data;

    public ArrayList<SchoolSearchListData> getSch_list_data() {
        return sch_list_data;
    }

    public String getSch_list_show() {
        return sch_list_show;
    }

    public String getTrack_ref() {
        return track_ref;
    }

    public void setTrack_ref(String track_ref) {
        this.track_ref = track_ref;
    }
}
