/*
 * One period entry with per_id, per_name and list_name, all strings exposed through getters only.
 */
package com.pelnetra.model.timetable;

public class TTSubPeriodListData {

    private String per_id;
    private String per_name;
    private String list_name;

    public String getPer_id() {
        return per_id;
    }

    public String getPer_name() {
        return per_name;
    }

    public String getList_name() {
        return list_name;
    }
}
