package com.pelnetra.model.compose;

/**
 * Receives the outcome of DeleteServiceProxy.
 */
public interface DeleteResponseListener {

    void onDeleteSuccessResponse(Object response);

    void onDeleteFailedResponse(String message);
}
