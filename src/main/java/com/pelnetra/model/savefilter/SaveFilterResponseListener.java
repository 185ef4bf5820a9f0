/*
 * Callback for SaveFilterServiceProxy: the response object on success, a message on failure.
 */
package com.pelnetra.model.savefilter;

public interface SaveFilterResponseListener {

    void onSaveFilterResponseSuccess(SaveFilterResponse saveFilterResponse);

    void onSaveFilterResponseFailure(String failureMessage);
}
