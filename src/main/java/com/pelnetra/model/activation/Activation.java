package com.pelnetra.model.activation;

/**
 * Reply of appActivation: the installation key and track_ref in res_data.
 */
public class Activation {

    private String res_stat;
    private ActivationBean res_data;

    public ActivationBean getRes_data() {
        return res_data;
    }
}
