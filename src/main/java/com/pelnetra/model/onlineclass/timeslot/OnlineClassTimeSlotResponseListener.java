/*
 * Two callbacks for a time-slot check: one receives the parsed reply, the other a failure message.
 */
package com.pelnetra.model.onlineclass.timeslot;

/**
 * Receives the outcome of OnlineClassTimeSlotserviceProxy.
 */
public interface OnlineClassTimeSlotResponseListener {

    void responseTimeSlotSuccess(OnlineClassTimeSlotResponse response);

    void responseTimeSlotFailure(String message);
}
