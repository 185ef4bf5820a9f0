/*
 * Callback pair delivering either a parsed StudentFeedbackResponse or a failure message.
 */
package com.pelnetra.model.assignmentstudentlist;

public interface StudentFeedbackListResponseListener {
    void responseSuccess(StudentFeedbackResponse studentListResponse);

    void responseFailure(String message);
}
