package com.pelnetra.model.bookmark;

/**
 * Reply of the bookmark request; only its status is read.
 */
public class BookMarkResponse {

    private String res_stat;

    public String getRes_stat() {
        return res_stat;
    }
}
