package com.pelnetra.interfaces;

/**
 * Receives the outcome of a RestHelper call: the reply parsed into the caller's class, or a message.
 */
public interface ServiceResponseListener {

    void successResponse(Object response);

    void failureResponse(String message);
}
