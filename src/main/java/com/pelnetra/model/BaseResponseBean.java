package com.pelnetra.model;

/**
 * The status that every reply carries; callers read it first, then parse the body they expect.
 */
public class BaseResponseBean {

    private String res_stat;

    public String getRes_stat() {
        return res_stat;
    }
}
