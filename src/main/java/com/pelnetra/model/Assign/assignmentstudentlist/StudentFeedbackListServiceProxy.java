/*
 * Sends a feedback submission and relays the outcome: postFeedback starts a RestHelper POST with
 * this proxy as its ServiceResponseListener, and RestHelper's callbacks are forwarded to the
 * listener given at construction, or dropped when it is null. finish cancels the latest request if
 * unfinished.
 */
package com.pelnetra.model.Assign.assignmentstudentlist;

import android.content.Context;
import android.os.AsyncTask;

import com.pelnetra.interfaces.ServiceResponseListener;
import com.pelnetra.model.RestHelper;
import com.pelnetra.utils.NeverSkipLog;

public class StudentFeedbackListServiceProxy implements ServiceResponseListener {
    StudentFeedbackListResponseListener mListener;
    private RestHelper mRestHelper;
    

    public StudentFeedbackListServiceProxy(Context context, StudentFeedbackListResponseListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void failureResponse(String message) {
        if (mListener != null)
            mListener.responseFailure(message);
    }

    /**
     * A new RestHelper is built per call because an AsyncTask runs only once; the field then
     * points at the newest request, so finish can cancel only that one.
     */
    public void postFeedback(AssignStudentFeedbackRequest request) {
        mRestHelper = new RestHelper("", "POST", StudentFeedbackResponse.class, this, request);
        NeverSkipLog.e("postFeedback",request.toString());
        mRestHelper.execute();
    }

    @Override
    public void successResponse(Object response) {
        if (mListener != null)
        mListener.responseSuccess((StudentFeedbackResponse) response);
    }

    public void finish() {
        if (mRestHelper != null && mRestHelper.getStatus() != AsyncTask.Status.FINISHED) {
            mRestHelper.cancel(true);
        }
    }
}
