/*
 * Callback pair through which StudentListServiceProxy reports a student-list request's failure
 * message or parsed reply.
 */
package com.pelnetra.model.Assign.assignmentstudentlist;

public interface StudentListResponseListener {
    void responseFailure(String message);
    void responseSuccess(StudentListResponse commonResponse);
}
