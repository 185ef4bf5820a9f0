package com.pelnetra.model.absent;

import java.util.ArrayList;

/**
 * Body of the absent/late reply: abst_list for the absent tab, late_list for the late tab (rows of
 * the same shape).
 */
public class AbsentLateDataListBean {

    private ArrayList<AbsentLateDataDetail> abst_list;
    private ArrayList<AbsentLateDataDetail> late_list;

    public ArrayList<AbsentLateDataDetail> getAbst_list() {
        return abst_list;
    }

    public ArrayList<AbsentLateDataDetail> getLate_list() {
        return late_list;
    }
}
