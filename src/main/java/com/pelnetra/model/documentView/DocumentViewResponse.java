package com.pelnetra.model.documentView;

/**
 * Reply of the document view request: the document, its comments and statuses in res_data.
 */
public class DocumentViewResponse {

    private String res_stat;
    private DocumentViewDetails res_data;

    public String getRes_stat() {
        return res_stat;
    }

    public DocumentViewDetails getRes_data() {
        return res_data;
    }
}
