package com.pelnetra.model.compose;

import com.pelnetra.model.BaseResponse;

/**
 * Receives the outcome of the compose and modify uploads.
 */
public interface LoginResponseListener {

    void loginResponseSuccess(BaseResponse response);

    void loginResponseFailure(String message);
}
