/*
 * A Gson-filled body with two separate lists, report cards in rep_list and mark rows in mrk_list;
 * either stays null when its key is missing.
 */
package com.pelnetra.model.exam;

import java.util.ArrayList;

/**
 * Body of the exam results reply.
 */
public class ExamDataListBean {

    private ArrayList<ExamReportDataList> rep_list;
    private ArrayList<ExamMarkDataList> mrk_list;

    public ArrayList<ExamReportDataList> getRep_list() {
        return rep_list;
    }

    public ArrayList<ExamMarkDataList> getMrk_list() {
        return mrk_list;
    }
}
