package com.pelnetra.model.liveclass;

/**
 * Receives the outcome of OnlineClassserviceProxy.getLiveClass.
 */
public interface OnlineResponseListener {

    void responseSuccess(OnlineClassResponse response);

    void responseFailure(String message);
}
