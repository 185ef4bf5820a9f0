package com.pelnetra.model.absent;

import java.util.ArrayList;

/**
 * Body of the absent/late reply.
 */
public class AbsentLateDataListBean {

    private ArrayList<AbsentLateDataDetail> abst_list;

    public ArrayList<AbsentLateDataDetail> getAbst_list() {
        return abst_list;
    }
}
