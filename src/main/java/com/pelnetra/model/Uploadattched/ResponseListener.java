package com.pelnetra.model.Uploadattched;

/**
 * Receives the outcome of ComposeContentServiceProxy.doPost.
 */
public interface ResponseListener {

    void loginResponseSuccess(Postresponse response);

    void loginResponseFailure(String message);
}
