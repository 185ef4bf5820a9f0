/*
 * Callback pair for lounge requests: the parsed LoungeResponse on success, or a message otherwise.
 */
package com.pelnetra.interfaces;

import com.pelnetra.model.lounge.LoungeResponse;

/**
 * Receives the outcome of LoungeServiceProxy.
 */
public interface LoungeResponseListener {

    void loungeResponseSuccess(LoungeResponse response);

    void loungeResponseFailure(String message);
}
