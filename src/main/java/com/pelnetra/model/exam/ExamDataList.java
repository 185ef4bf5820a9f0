package com.pelnetra.model.exam;

/**
 * Reply of the exam results request (kept in the preferences): the report cards and the marks,
 * in res_data.
 */
public class ExamDataList {

    private String res_stat;
    private ExamDataListBean res_data;

    public ExamDataListBean getRes_data() {
        return res_data;
    }
}
