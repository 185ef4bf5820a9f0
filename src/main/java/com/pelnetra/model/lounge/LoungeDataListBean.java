package com.pelnetra.model.lounge;

import java.util.ArrayList;

/**
 * Body of the lounge list reply.
 */
public class LoungeDataListBean {

    private ArrayList<Document> lon_dat;

    public ArrayList<Document> getLon_dat() {
        return lon_dat;
    }
}
