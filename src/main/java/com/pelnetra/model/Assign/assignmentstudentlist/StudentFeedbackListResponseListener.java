/*
 * Callback pair through which StudentFeedbackListServiceProxy reports a feedback POST's failure
 * message or parsed reply.
 */
package com.pelnetra.model.Assign.assignmentstudentlist;

public interface StudentFeedbackListResponseListener {
    void responseFailure(String message);
    void responseSuccess(StudentFeedbackResponse commonResponse);
}
