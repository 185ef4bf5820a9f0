/*
 * Fetches a student list: getStudentList starts a RestHelper POST with this proxy as its
 * ServiceResponseListener, and RestHelper's callbacks are forwarded to the listener given at
 * construction, or dropped when it is null. finish cancels the latest request if still pending.
 */
package com.pelnetra.model.Assign.assignmentstudentlist;

import android.content.Context;
import android.os.AsyncTask;

import com.pelnetra.interfaces.ServiceResponseListener;
import com.pelnetra.model.RestHelper;

public class StudentListServiceProxy implements ServiceResponseListener {
    private StudentListResponseListener mListener;
    private RestHelper mRestHelper;

    public StudentListServiceProxy(Context context, StudentListResponseListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void failureResponse(String message) {
        if (mListener != null) {
            mListener.responseFailure(message);
        }
    }

    /**
     * A new RestHelper per call, since an AsyncTask executes only once; calling again replaces the
     * reference that finish would cancel.
     */
    public void getStudentList(AssignStudentListRequest request) {
        mRestHelper = new RestHelper("","POST", StudentListResponse.class, this, request);
        mRestHelper.execute();
    }

    @Override
    public void successResponse(Object response) {
        if (mListener != null) {
            // A null result becomes a failure with the message "No response data" instead of
            // reaching responseSuccess.
            if (response != null) {
                StudentListResponse studentListResponse = (StudentListResponse) response;
                mListener.responseSuccess(studentListResponse);
            } else {
                // Handle null response here
                mListener.responseFailure("No response data");
            }
        }
    }

    public void finish() {
        // cancel(true) may interrupt the running background work; a request that already finished
        // is left alone.
        if (mRestHelper != null && mRestHelper.getStatus() != AsyncTask.Status.FINISHED) {
            mRestHelper.cancel(true);
        }
    }
}
