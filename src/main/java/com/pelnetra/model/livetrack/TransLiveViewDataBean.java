/*
 * Groups the three parts of the live map reply under their JSON key names, with getters and no
 * setters.
 */
package com.pelnetra.model.livetrack;

import java.util.ArrayList;

/**
 * Body of the live map reply.
 */
public class TransLiveViewDataBean {

    private TransLiveViewSchoolData school_location;
    /**
     * One entry per bus, as listed under vech_list.
     */
    private ArrayList<TransLiveViewVechList> vech_list;
    private TransLiveViewInfoData info_win;

    public TransLiveViewSchoolData getSchool_location() {
        return school_location;
    }

    public ArrayList<TransLiveViewVechList> getVech_list() {
        return vech_list;
    }

    public TransLiveViewInfoData getInfo_win() {
        return info_win;
    }
}
