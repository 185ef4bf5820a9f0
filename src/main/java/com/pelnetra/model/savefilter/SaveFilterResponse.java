package com.pelnetra.model.savefilter;

/**
 * Reply of the save-filter request; only its arrival is used.
 */
public class SaveFilterResponse {

    private String res_stat;
}
