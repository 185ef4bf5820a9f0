package com.pelnetra.model.absent;

/**
 * Reply of the absent/late request of a student (kept in the preferences): the rows in
 * res_data.
 */
public class AbsentLateDataList {

    private String res_stat;
    private AbsentLateDataListBean res_data;

    public AbsentLateDataListBean getRes_data() {
        return res_data;
    }
}
