package com.pelnetra.model.Uploadattched;

/**
 * Receives the outcome of a multipart upload of assignments, diary entries and contents.
 */
public interface VirtualResponseListener {

    void VirtualResponseSuccess(BaseResponseUpload response);

    void VirtualResponseFailure(String message);
}
