package com.pelnetra.model.postlike;

/**
 * Receives the outcome of LikeServiceProxy.
 */
public interface LikeResponseListener {

    void likeResponseSuccess(LikeResponse response);

    void likeResponseFailure(String message);
}
