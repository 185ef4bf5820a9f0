/*
 * Sends an online-class status request through a RestHelper background task and relays the outcome
 * to an OnlineClassStatusListResponseListener. getStatusList starts the task with this proxy as
 * its callback. successResponse casts a non-null result to OnlineClassStatusResponse, while a null
 * result or a failureResponse call reaches the listener as a failure. finish cancels the task if
 * it has not yet finished.
 */
package com.pelnetra.model.onlineclass.onlineclassstatus;

import android.content.Context;
import android.os.AsyncTask;

import com.pelnetra.interfaces.ServiceResponseListener;
import com.pelnetra.model.RestHelper;

import java.net.URL;

public class OnlineClassStatuServiceProxy implements ServiceResponseListener {
    private OnlineClassStatusListResponseListener mListener;
    private RestHelper mRestHelper;

    public OnlineClassStatuServiceProxy(Context context, OnlineClassStatusListResponseListener listener) {
        this.mListener = listener;
    }

    public void getStatusList(OnlineClassStatusRequest request) {

        // Each call replaces mRestHelper, so finish can only cancel the most recent task.
        mRestHelper = new RestHelper("", "POST", OnlineClassStatusResponse.class, this, request);
        mRestHelper.execute(new URL[0]);
    }

    @Override
    public void failureResponse(String failureResponse) {
        if (mListener != null) {
            mListener.failureResponse(failureResponse);
        }
    }

    @Override
    public void successResponse(Object response) {
        if (mListener != null) {
            if (response != null) {
                OnlineClassStatusResponse statusResponse = (OnlineClassStatusResponse) response;
                mListener.successResponse(statusResponse);
            } else {
                mListener.failureResponse("No response data");
            }
        }
    }

    public void finish() {
        if (mRestHelper != null && mRestHelper.getStatus() != AsyncTask.Status.FINISHED) {
            mRestHelper.cancel(true);
        }
    }
}
