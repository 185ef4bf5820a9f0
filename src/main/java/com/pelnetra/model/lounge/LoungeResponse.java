package com.pelnetra.model.lounge;

/**
 * Reply of LoungeServiceProxy.getLounge; the app reads nothing from it beyond its arrival.
 */
public class LoungeResponse {

    private String res_stat;
}
