/*
 * Top-level wrapper whose res_data holds the student profile list; null if never filled.
 */
package com.pelnetra.model.studentlist;

public class StudentProfileList {

    private StudentProfileListBean res_data;

    public StudentProfileListBean getRes_data() {
        return res_data;
    }
}
