/*
 * Two callbacks: one takes the parsed document reply, the other a failure message.
 */
package com.pelnetra.model.addvirtualdoc;

/**
 * Receives the outcome of DocumentRequestServiceProxy.documentRequest.
 */
public interface DocumentResponseListener {

    void DocumentResponseSuccess(DocumentResponse response);

    void DocumentResponseFailure(String message);
}
