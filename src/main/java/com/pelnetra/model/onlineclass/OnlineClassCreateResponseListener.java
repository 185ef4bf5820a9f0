package com.pelnetra.model.onlineclass;

/**
 * Receives the outcome of OnlineClassServiceProxy (create or edit an online class).
 */
public interface OnlineClassCreateResponseListener {

    void responseSuccess(OnlineClassCreateResponse response);

    void responseFailure(String message);
}
