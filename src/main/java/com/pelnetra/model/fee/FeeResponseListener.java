package com.pelnetra.model.fee;

/**
 * Receives the outcome of FeeserviceProxy.
 */
public interface FeeResponseListener {

    void responseSuccess(FeeLibraryResponse response);

    void responseFailure(String message);
}
