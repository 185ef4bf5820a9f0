package com.pelnetra.model.homestatus;

import java.util.ArrayList;

/**
 * One home menu entry: its code, its label and the key/value pairs it carries.
 */
public class HomeStatusListData {

    private String men_code;
    private String men_name;
    private ArrayList<HomeStatusListMenuData> men_dat;

    public String getMen_code() {
        return men_code;
    }

    public String getMen_name() {
        return men_name;
    }

    public ArrayList<HomeStatusListMenuData> getMen_dat() {
        return men_dat;
    }
}
