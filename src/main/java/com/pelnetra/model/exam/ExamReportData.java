package com.pelnetra.model.exam;

/**
 * Reply of the report card download request: where the PDF is and what to call it, in res_data.
 */
public class ExamReportData {

    private String res_stat;
    private ExamReportDataBean res_data;

    public ExamReportDataBean getRes_data() {
        return res_data;
    }
}
