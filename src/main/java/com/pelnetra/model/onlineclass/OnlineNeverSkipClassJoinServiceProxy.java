/*
 * Posts an OnlineNeverSkipClassJoinRequest through a RestHelper and reports the outcome to an
 * OnlineClassJoinResponseListener. It uses the same response class and listener type as
 * OnlineClassJoinServiceProxy, so one listener implementation can serve both join paths; only the
 * request type differs.
 */
package com.pelnetra.model.onlineclass;

import android.content.Context;
import android.os.AsyncTask;

import com.pelnetra.interfaces.ServiceResponseListener;
import com.pelnetra.model.RestHelper;

public class OnlineNeverSkipClassJoinServiceProxy implements ServiceResponseListener
{

    OnlineClassJoinResponseListener mListener;
    private RestHelper mRestHelper;
    public OnlineNeverSkipClassJoinServiceProxy(Context context, OnlineClassJoinResponseListener listener)
    {

        this.mListener= listener;
    }
    @Override
    public void failureResponse(String ex) {

        if (mListener != null)
            mListener.responseFailure(ex);
    }

    public void joinClass(OnlineNeverSkipClassJoinRequest request)
    {

        // Replacing mRestHelper on each call means finish cancels only the newest request, and
        // only while its status is not FINISHED.
        mRestHelper = new RestHelper("", "POST", OnlineClassJoinResponse.class, this, request);
        mRestHelper.execute();
    }

    @Override
    public void successResponse(Object reponse) {
        if (mListener != null) {
            mListener.responseSuccess((OnlineClassJoinResponse) reponse);
        }
    }

    public void finish() {
        if ((mRestHelper != null) && (mRestHelper.getStatus() != AsyncTask.Status.FINISHED)) {
            mRestHelper.cancel(true);
        }
    }
}
