/*
 * Posts an AssignStudentListRequest through RestHelper, which receives this proxy as its
 * ServiceResponseListener, and relays the outcome to the StudentListResponseListener. If the
 * listener is null, results are dropped silently.
 */
package com.pelnetra.model.assignmentstudentlist;

import android.content.Context;
import android.os.AsyncTask;

import com.pelnetra.interfaces.ServiceResponseListener;
import com.pelnetra.model.RestHelper;

import java.net.URL;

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

    public void getStudentList(AssignStudentListRequest assignStudentListRequest){
        mRestHelper = new RestHelper("", "POST", StudentListResponse.class, this, assignStudentListRequest);
        mRestHelper.execute(new URL[0]);
    }

    @Override
    public void successResponse(Object response) {
        // A null response becomes a failure with the message "No response data", so
        // responseSuccess never receives null. Any other object is cast, which throws
        // ClassCastException if it is not a StudentListResponse.
        if (mListener != null) {
            if (response == null)
                mListener.responseFailure("No response data");
            else
                mListener.responseSuccess((StudentListResponse) response);
        }
    }


    public void finish() {
        // Does nothing before the first request or after the task has finished. Each
        // getStudentList call replaces mRestHelper, so only the latest request can be cancelled
        // here.
        if (mRestHelper != null && mRestHelper.getStatus() != AsyncTask.Status.FINISHED) {
            mRestHelper.cancel(true);
        }
    }
}
