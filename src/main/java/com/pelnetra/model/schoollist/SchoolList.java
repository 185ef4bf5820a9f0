package com.pelnetra.model.schoollist;

/**
 * Reply of getSchoolList: the schools, the list flag and track_ref in res_data.
 */
public class SchoolList {

    private String res_stat;
    private SchoolListBean res_data;

    public SchoolListBean getRes_data() {
        return res_data;
    }
}
