/*
 * Posts an AssignStudentFeedbackRequest through RestHelper and relays the outcome to a
 * StudentFeedbackListResponseListener when one is set. The proxy passes itself to RestHelper as
 * the ServiceResponseListener.
 */
package com.pelnetra.model.assignmentstudentlist;

import android.content.Context;
import android.os.AsyncTask;

import com.pelnetra.interfaces.ServiceResponseListener;
import com.pelnetra.model.RestHelper;
import com.pelnetra.utils.NeverSkipLog;

import java.net.URL;

public class StudentFeedbackListServiceProxy implements ServiceResponseListener {

    StudentFeedbackListResponseListener mListener;
    private RestHelper mRestHelper;


    public StudentFeedbackListServiceProxy(Context context, StudentFeedbackListResponseListener mListener) {
        this.mListener = mListener;
    }


    @Override
    public void failureResponse(String message) {
        if (mListener != null) {
            mListener.responseFailure(message);
        }
    }

    public void postFeedback(AssignStudentFeedbackRequest postDeadlineRequest) {
        // A new RestHelper is built for each call because an AsyncTask can execute only once. The
        // field keeps only the latest task, which is the one finish cancels.
        mRestHelper = new RestHelper("", "POST", StudentFeedbackResponse.class, this, postDeadlineRequest);
        NeverSkipLog.e("postFeedback", postDeadlineRequest.toString());
        mRestHelper.execute(new URL[0]);
    }

    @Override
    public void successResponse(Object response) {
        if (mListener != null) {
            mListener.responseSuccess((StudentFeedbackResponse)response);
        }
    }

    public void finish() {
        // Does nothing before the first post or after the task has finished; otherwise
        // cancel(true) may interrupt the running background thread.
        if (mRestHelper != null && mRestHelper.getStatus() != AsyncTask.Status.FINISHED) {
            mRestHelper.cancel(true);
        }
    }
}
