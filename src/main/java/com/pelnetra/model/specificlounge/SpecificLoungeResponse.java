package com.pelnetra.model.specificlounge;

/**
 * Reply of SpecificLoungeServiceProxy; only its status is read.
 */
public class SpecificLoungeResponse {

    private String res_stat;
}
