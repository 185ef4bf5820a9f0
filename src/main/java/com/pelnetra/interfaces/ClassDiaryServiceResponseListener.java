package com.pelnetra.interfaces;

/**
 * Receives the outcome of a class diary or assignment request as the raw reply text, or a
 * message.
 */
public interface ClassDiaryServiceResponseListener {

    void successResponse(String response);

    void failureResponse(String message);
}
