/*
 * Posts an OnlineClassJoinRequest through a RestHelper and passes the resulting
 * OnlineClassJoinResponse or failure message to an OnlineClassJoinResponseListener. joinClass
 * starts the request, the overrides forward the outcome, and finish cancels an unfinished request.
 */
package com.pelnetra.model.onlineclass;

import android.content.Context;
import android.os.AsyncTask;

import com.pelnetra.interfaces.ServiceResponseListener;
import com.pelnetra.model.RestHelper;

public class OnlineClassJoinServiceProxy implements ServiceResponseListener
{

    OnlineClassJoinResponseListener mListener;
    private RestHelper mRestHelper;
    public OnlineClassJoinServiceProxy(Context context,OnlineClassJoinResponseListener listener)
    {

        this.mListener=listener;
    }
    @Override
    public void failureResponse(String ex) {

        if (mListener != null)
            mListener.responseFailure(ex);
    }

    public void joinClass(OnlineClassJoinRequest request)
    {

        // A new helper replaces the previous one on each call, so finish reaches only the latest
        // request.
        mRestHelper = new RestHelper("", "POST", OnlineClassJoinResponse.class, this, request);
        mRestHelper.execute();
    }

    @Override
    public void successResponse(Object reponse) {
        // A null response passes the cast and reaches the listener as null.
        if (mListener != null)
            mListener.responseSuccess((OnlineClassJoinResponse) reponse);    }
    public void finish()
    {
        if ((mRestHelper != null) && (mRestHelper.getStatus() != AsyncTask.Status.FINISHED))
        {
            mRestHelper.cancel(true);
        }
    }
}
