package com.pelnetra.model.Read;

/**
 * Receives the outcome of ReadserviceProxy.
 */
public interface ReadResponseListener {

    void responseSuccess(ReadUnreadResponse response);

    void responseFailure(String message);
}
