package com.pelnetra.model.onlineclass;

/**
 * Receives the outcome of a join request for an online class.
 */
public interface OnlineClassJoinResponseListener {

    void responseSuccess(OnlineClassJoinResponse response);

    void responseFailure(String message);
}
