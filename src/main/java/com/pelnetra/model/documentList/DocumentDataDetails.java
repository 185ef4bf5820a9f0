/*
 * Groups a document list, a status list and a sequence id, exposed through plain getters and
 * setters that store and return the same list objects without copying.
 */
package com.pelnetra.model.documentList;

import java.util.ArrayList;

public class DocumentDataDetails {

    /**
     * Both lists are null until set, so callers must check before iterating.
     */
    private ArrayList<DocumentDetails> doc_list;

    private ArrayList<StatusListData> status_list;

    private String seq_id;

    public ArrayList<DocumentDetails> getDoc_list() {
        return doc_list;
    }

    public void setDoc_list(ArrayList<DocumentDetails> doc_list) {
        this.doc_list = doc_list;
    }

    public ArrayList<StatusListData> getStatus_list() {
        return status_list;
    }

    public void setStatus_list(ArrayList<StatusListData> status_list) {
        this.status_list = status_list;
    }

    public String getSeq_id() {
        return seq_id;
    }

    public void setSeq_id(String seq_id) {
        this.seq_id = seq_id;
    }
}
