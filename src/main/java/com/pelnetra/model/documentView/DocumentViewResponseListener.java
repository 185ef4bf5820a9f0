/*
 * A callback pair for the document view request: the parsed reply on success, otherwise a message
 * to show.
 */
package com.pelnetra.model.documentView;

/**
 * Receives the outcome of DocumentViewServiceProxy.
 */
public interface DocumentViewResponseListener {

    void documentViewResponseSuccess(DocumentViewResponse response);

    void documentViewResponseFailure(String message);
}
