package com.pelnetra.model.documentList;

/**
 * Reply of getDocList: one page of documents, the statuses and seq_id in res_data.
 */
public class DocumentListResponse {

    private String res_stat;
    private DocumentDataDetails res_data;

    public String getRes_stat() {
        return res_stat;
    }

    public DocumentDataDetails getRes_data() {
        return res_data;
    }
}
