/*
 * Fetches a student list: getStudentList starts a RestHelper background task with this proxy as
 * its callback, and the callbacks forward the outcome to an
 * OnlineClassStudentListResponseListener. A non-null result is cast to
 * OnlineClassStudentListResponse and passed to responseSuccess. A null result or a failure message
 * goes to responseFailure.
 */
package com.pelnetra.model.onlineclass.onlineclasststudentlist;

import android.content.Context;
import android.os.AsyncTask;

import com.pelnetra.interfaces.ServiceResponseListener;
import com.pelnetra.model.RestHelper;

import java.net.URL;

public class OnlineClassStudentListServiceProxy implements ServiceResponseListener {
    private OnlineClassStudentListResponseListener mListener;
    private RestHelper mRestHelper;

    public OnlineClassStudentListServiceProxy(Context context,
                                              OnlineClassStudentListResponseListener listener) {
        this.mListener = listener;
    }

    public void getStudentList(OnlineClassStudentListRequest request) {
        mRestHelper = new RestHelper("", "POST", OnlineClassStudentListResponse.class,
                this, request);

        mRestHelper.execute(new URL[0]);
    }

    @Override
    public void failureResponse(String failureResponse) {
        if (mListener != null) {
            mListener.responseFailure(failureResponse);
        }
    }

    @Override
    public void successResponse(Object response) {
        if (mListener != null) {
            if (response != null) {
                // The cast expects the object built from the class given to RestHelper in
                // getStudentList. Any other type would throw ClassCastException here.
                OnlineClassStudentListResponse studentResponse = (OnlineClassStudentListResponse) response;
                mListener.responseSuccess(studentResponse);
            } else {
                mListener.responseFailure("No response data");
            }
        }
    }

    /**
     * Does nothing if no task was started or the latest one has finished. Otherwise it cancels
     * that latest task and interrupts it.
     */
    public void finish() {
        if (mRestHelper != null && mRestHelper.getStatus() != AsyncTask.Status.FINISHED) {
            mRestHelper.cancel(true);
        }
    }

}
