package com.pelnetra.model.exam;

/**
 * One report card of a student; rep_url is sent to get its PDF.
 */
public class ExamReportDataList {

    private String rep_url;

    public String getRep_url() {
        return rep_url;
    }
}
