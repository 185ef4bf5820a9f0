package com.pelnetra.model.contentlibrary;

/**
 * Receives the outcome of ContentLibraryserviceProxy.getLiveClass.
 */
public interface ContentResponseListener {

    void responseSuccess(ContentLibraryResponse response);

    void responseFailure(String message);
}
