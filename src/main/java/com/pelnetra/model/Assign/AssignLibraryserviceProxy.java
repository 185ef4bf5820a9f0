/*
 * Sends an AssignRequest as a POST through RestHelper and hands the outcome to an
 * AssignResponseListener. getLiveClass starts a request with this proxy as the callback.
 * RestHelper then calls successResponse with an AssignClass or failureResponse with an error text.
 */
package com.pelnetra.model.Assign;

import android.content.Context;
import android.os.AsyncTask;

import com.pelnetra.interfaces.ServiceResponseListener;
import com.pelnetra.model.RestHelper;

public class AssignLibraryserviceProxy implements ServiceResponseListener {

    private RestHelper mRestHelper;
    private AssignResponseListener mListener;

    public AssignLibraryserviceProxy(Context mContext, AssignResponseListener listner) {
        this.mListener = listner;
    }


    public void getLiveClass(AssignRequest request) {
        mRestHelper = new RestHelper("", "POST", AssignClass.class, this, request);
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
            // A null payload becomes responseFailure with a fixed message, so listeners never
            // receive a null AssignClass.
            if (responsedData != null) {
                mListener.responseSuccess((AssignClass) responsedData);
            } else {
                mListener.responseFailure("No response data");
            }
        }
    }

    /**
     * Only the latest request can be cancelled, since each getLiveClass call replaces mRestHelper
     * with a new task.
     */
    public void finish() {
        if (mRestHelper != null && mRestHelper.getStatus() != AsyncTask.Status.FINISHED)
            mRestHelper.cancel(true);
    }
}
