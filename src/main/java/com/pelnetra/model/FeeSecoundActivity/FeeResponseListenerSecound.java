package com.pelnetra.model.FeeSecoundActivity;

/**
 * Receives the outcome of FeeserviceProxySecound.
 */
public interface FeeResponseListenerSecound {

    void responseSuccess(FeeLibrarySecoundResponse response);

    void responseFailure(String message);
}
