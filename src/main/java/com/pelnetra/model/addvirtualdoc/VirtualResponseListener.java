package com.pelnetra.model.addvirtualdoc;

import com.pelnetra.model.BaseResponse;

/**
 * Receives the outcome of a multipart upload of documents and feedback replies.
 */
public interface VirtualResponseListener {

    void VirtualResponseSuccess(BaseResponse response);

    void VirtualResponseFailure(String message);
}
