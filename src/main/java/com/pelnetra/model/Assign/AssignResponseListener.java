package com.pelnetra.model.Assign;

/**
 * Receives the outcome of AssignLibraryserviceProxy.
 */
public interface AssignResponseListener {

    void responseSuccess(AssignClass response);

    void responseFailure(String message);
}
