package com.pelnetra.model.documentList;

/**
 * The filters part of the document list request: picked status codes, bookmark flag and the
 * approver 1, approver 2 and watcher flags ("Y" or "N").
 */
public class FilterListRequest {

    private String[] status_list;
    private String bk_stat;
    private String a1;
    private String a2;
    private String w;

    public void setStatus_list(String[] status_list) {
        this.status_list = status_list;
    }

    public void setBk_stat(String bk_stat) {
        this.bk_stat = bk_stat;
    }

    public void setA1(String a1) {
        this.a1 = a1;
    }

    public void setA2(String a2) {
        this.a2 = a2;
    }

    public void setW(String w) {
        this.w = w;
    }
}
