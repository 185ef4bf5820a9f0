/*
 * Receives either the parsed AssignResponse or an error message from NewAssignLibraryserviceProxy.
 */
package com.pelnetra.model.Assign.NEW;

public interface NewAssignResponseListener {
    public void responseSuccess(AssignResponse assignResponse);
    public void responseFailure(String message);
}
