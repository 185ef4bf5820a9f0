package com.pelnetra.model.schoolstrength;

import java.util.ArrayList;

/**
 * One class of the school strength screen: name, counts (strings) and its sections.
 */
public class SchoolStrengthClassData {

    private String name;
    private String tot;
    private String boys;
    private String girls;
    private ArrayList<SchoolStrengthClassListData> list_data;

    public String getName() {
        return name;
    }

    public String getTot() {
        return tot;
    }

    public String getBoys() {
        return boys;
    }

    public String getGirls() {
        return girls;
    }

    public ArrayList<SchoolStrengthClassListData> getList_data() {
        return list_data;
    }
}
