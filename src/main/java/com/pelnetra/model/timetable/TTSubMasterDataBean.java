/*
 * Holds rem_opt as text with two lists, sub_teach_data of TTSubTeacherListData and per_data of
 * TTSubPeriodListData; the getters return them as stored, null if unset.
 */
package com.pelnetra.model.timetable;

import java.util.ArrayList;

public class TTSubMasterDataBean {

    private String rem_opt;
    private ArrayList<TTSubTeacherListData> sub_teach_data;
    private ArrayList<TTSubPeriodListData> per_data;

    public ArrayList<TTSubPeriodListData> getPer_data() {
        return per_data;
    }

    public ArrayList<TTSubTeacherListData> getSub_teach_data() {
        return sub_teach_data;
    }

    public String getRem_opt() {
        return rem_opt;
    }
}
