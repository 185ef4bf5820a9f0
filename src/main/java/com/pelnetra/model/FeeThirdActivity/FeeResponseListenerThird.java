package com.pelnetra.model.FeeThirdActivity;

/**
 * Receives the outcome of FeeserviceProxyThird.
 */
public interface FeeResponseListenerThird {

    void responseSuccess(FeeLibraryThirdResponse response);

    void responseFailure(String message);
}
