/*
 * Fetches an assignment status list by sending an AssignmentStatusRequest as a POST through
 * RestHelper. The parsed AssignmentStatusResponse, or a failure message, goes to an
 * AssignmentStatusListResponseListener. getStatusList starts the request with this proxy as the
 * callback. finish stops a request that is still running.
 */
package com.pelnetra.model.assignmentstatus;

import android.content.Context;
import android.os.AsyncTask;

import com.pelnetra.interfaces.ServiceResponseListener;
import com.pelnetra.model.RestHelper;

import java.net.URL;

public class AssignmentStatuServiceProxy implements ServiceResponseListener {
    private AssignmentStatusListResponseListener mListener;
    private RestHelper mRestHelper;

    public AssignmentStatuServiceProxy(Context context,
                                               AssignmentStatusListResponseListener listener) {
        this.mListener = listener;
    }

    public void getStatusList(AssignmentStatusRequest request) {
        // Passing AssignmentStatusResponse.class is what makes the cast in successResponse valid.
        // A fresh helper replaces the stored one on each call.
        mRestHelper = new RestHelper("", "POST",
                AssignmentStatusResponse.class, this, request);
        mRestHelper.execute(new URL[0]);
    }

    @Override
    public void failureResponse(String msg) {
        if (mListener != null) {
            mListener.failureResponse(msg);
        }
    }

    @Override
    public void successResponse(Object responseObject) {
        if (mListener != null) {
            // A null result is turned into a failure with a fixed message, so the listener never
            // gets a null success.
            if (responseObject != null) {
                mListener.successResponse((AssignmentStatusResponse) responseObject);
            } else {
                mListener.failureResponse("No response data");
            }

        }
    }

    public void finish() {
        // finish does nothing if getStatusList was never called or the task has already finished.
        // Otherwise cancel(true) may interrupt the background work.
        if (mRestHelper != null
                && mRestHelper.getStatus() != AsyncTask.Status.FINISHED) {
            mRestHelper.cancel(true);
        }
    }
}
