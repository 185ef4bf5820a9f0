/*
 * A callback pair for the document list request: the parsed reply on success, otherwise a message
 * to show.
 */
package com.pelnetra.model.documentList;

/**
 * Receives the outcome of DocumentServiceProxy.getDocumentList.
 */
public interface DocumentResponseListener {

    void documentResponseSuccess(DocumentListResponse response);

    void documentResponseFailure(String message);
}
