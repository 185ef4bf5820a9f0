/*
 * Implementers get the parsed status reply on success or a plain message on failure.
 */
package com.pelnetra.model.onlineclass.onlineclassstatus;

/**
 * Receives the outcome of OnlineClassStatuServiceProxy.
 */
public interface OnlineClassStatusListResponseListener {

    void successResponse(OnlineClassStatusResponse response);

    void failureResponse(String message);
}
