/*
 * Implementers get the parsed student list on success, or only a message string on failure.
 */
package com.pelnetra.model.onlineclass.onlineclasststudentlist;

/**
 * Receives the outcome of OnlineClassStudentListServiceProxy.
 */
public interface OnlineClassStudentListResponseListener {

    void responseSuccess(OnlineClassStudentListResponse response);

    void responseFailure(String message);
}
