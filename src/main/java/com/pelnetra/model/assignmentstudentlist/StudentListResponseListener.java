/*
 * Callback pair delivering either a parsed StudentListResponse or a failure message.
 */
package com.pelnetra.model.assignmentstudentlist;

public interface StudentListResponseListener {
    void responseSuccess(StudentListResponse studentListResponse);

    void responseFailure(String message);
}
