package com.pelnetra.model.postlike;

/**
 * Reply of the like request; only its status is read.
 */
public class LikeResponse {

    private String res_stat;
}
