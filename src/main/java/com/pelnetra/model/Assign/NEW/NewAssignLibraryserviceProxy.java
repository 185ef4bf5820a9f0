/*
 * Posts an AssignRequest through RestHelper and expects the reply as an AssignResponse wrapper,
 * which it forwards to a NewAssignResponseListener. getLiveClass starts the request with this
 * proxy as the callback, and RestHelper reports back through successResponse or failureResponse.
 * finish cancels the request if it is still running.
 */
package com.pelnetra.model.Assign.NEW;

import android.content.Context;
import android.os.AsyncTask;

import com.pelnetra.interfaces.ServiceResponseListener;
import com.pelnetra.model.Assign.AssignRequest;
import com.pelnetra.model.RestHelper;

public class NewAssignLibraryserviceProxy implements ServiceResponseListener {

    private RestHelper mRestHelper;
    private NewAssignResponseListener mListener;

    public NewAssignLibraryserviceProxy(Context mContext, NewAssignResponseListener listner) {
        mListener = listner;
    }


    public void getLiveClass(AssignRequest request) {
        mRestHelper = new RestHelper("", "POST", AssignResponse.class, this, request);
        mRestHelper.execute();
    }


    @Override
    public void failureResponse(String errorResponse) {
        if (mListener != null) {
            mListener.responseFailure(errorResponse);
        }
    }

    @Override
    public void successResponse(Object responsedData) {
        if (mListener != null) {
            // Null data is turned into responseFailure, so responseSuccess only ever receives a
            // non-null AssignResponse. With no listener set, both outcomes are dropped.
            if (responsedData != null) {
                mListener.responseSuccess((AssignResponse) responsedData);
            } else {
                mListener.responseFailure("No response data");
            }
        }
    }

    /**
     * Cancels only the request from the most recent getLiveClass call, because each call replaces
     * mRestHelper.
     */
    public void finish() {
        if (mRestHelper != null && mRestHelper.getStatus() != AsyncTask.Status.FINISHED)
            mRestHelper.cancel(true);
    }
}
