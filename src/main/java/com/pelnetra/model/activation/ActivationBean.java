package com.pelnetra.model.activation;

/**
 * Body of the activation reply: ins_key is kept as the installation key sent with every later
 * request, track_ref as the user's reference.
 */
public class ActivationBean {

    private String ins_key;
    private String track_ref;

    public String getIns_key() {
        return ins_key;
    }

    public String getTrack_ref() {
        return track_ref;
    }
}
