package com.pelnetra.model.onlineclass.timeslot;

/**
 * Payload under res_data of the slot check reply.
 */
public class OnlineClassTimeSlotData {

    private String flag;

    public String getFlag() {
        return flag;
    }
}
