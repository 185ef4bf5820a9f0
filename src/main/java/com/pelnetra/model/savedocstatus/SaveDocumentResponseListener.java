/*
 * Callback for SaveDocumentStatusServiceProxy: the response object on success, a message on
 * failure.
 */
package com.pelnetra.model.savedocstatus;

public interface SaveDocumentResponseListener {

    void onSaveDocumentResponseSuccess(SaveDocumentStatusResponse saveDocumentStatusResponse);

    void onSaveDocumentResponseFailure(String failureMessage);
}
