package com.pelnetra.model.exam;

/**
 * Body of the report card download reply: the PDF's URL, reference and file name.
 */
public class ExamReportDataBean {

    private String tmp_url;
    private String tmp_ref;
    private String tmp_name;

    public String getTmp_url() {
        return tmp_url;
    }

    public String getTmp_ref() {
        return tmp_ref;
    }

    public String getTmp_name() {
        return tmp_name;
    }
}
