package com.pelnetra.model.lounge;

import java.io.Serializable;

/**
 * One file of a lounge document (doc_data): its URL. Serializable like the Document that holds
 * it.
 */
public class DocumentData implements Serializable {

    private String doc_url;

    public String getDoc_url() {
        return doc_url;
    }
}
