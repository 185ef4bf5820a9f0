package com.pelnetra.model.msgdeliveryusr;

/**
 * Reply of the delivery report request of a notice: the counts and user lists in res_data.
 */
public class BaseDeliveryUsr {

    private String res_stat;
    private DeliveryUsrList res_data;

    public DeliveryUsrList getRes_data() {
        return res_data;
    }
}
