/*
 * Holds stu_list, the student entries; getStu_list returns the stored list itself, or null if it
 * was never filled.
 */
package com.pelnetra.model.studentlist;

import java.util.ArrayList;

public class StudentProfileListBean {

    private ArrayList<StudentProfileListData> stu_list;

    public ArrayList<StudentProfileListData> getStu_list() {
        return stu_list;
    }
}
