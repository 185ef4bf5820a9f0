package com.pelnetra.model.exam;

/**
 * One report card of a student; rep_url is sent to get its PDF, rep_name is its title in the list.
 */
public class ExamReportDataList {

    private String rep_url;
    private String rep_name;

    public String getRep_url() {
        return rep_url;
    }

    public String getRep_name() {
        return rep_name;
    }
}
