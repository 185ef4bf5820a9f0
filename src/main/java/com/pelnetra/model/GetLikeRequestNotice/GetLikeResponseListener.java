package com.pelnetra.model.GetLikeRequestNotice;

/**
 * Receives the outcome of GetLikeServiceProxy.
 */
public interface GetLikeResponseListener {

    void onGetLikeResponseSuccess(GetLikeResponse response);

    void onGetLikeResponseFailure(String message);
}
