package com.pelnetra.model.GetLikeRequestNotice;

import android.content.Context;
import android.os.AsyncTask;

import com.pelnetra.interfaces.ServiceResponseListener;
import com.pelnetra.model.RestHelper;

/**
 * Runs a like lookup over POST through a RestHelper task and forwards the result to a
 * GetLikeResponseListener. getLike starts the task with this proxy as callback, RestHelper calls
 * one of the two response methods, and finish cancels a task still running.
 */
public class GetLikeServiceProxy implements ServiceResponseListener {

    GetLikeResponseListener mListener;
    private RestHelper mRestHelper;

    public GetLikeServiceProxy(Context context,GetLikeResponseListener listener) {
        mListener = listener;
    }

    public void getLike(final GetLikeRequest request) {
        mRestHelper =   new RestHelper("","POST",GetLikeResponse.class, this,request);
        mRestHelper.execute();
    }

    @Override
    public void failureResponse(String message) {
        if (mListener != null)
            mListener.onGetLikeResponseFailure(message);
    }

    @Override
    public void successResponse(Object obj) {
        // There is no null check here. The result is cast and passed on, so a null result reaches
        // onGetLikeResponseSuccess as null, and a result of another type would throw
        // ClassCastException.
        if (mListener != null)
            mListener.onGetLikeResponseSuccess((GetLikeResponse) obj);
    }

    public void finish() {
        // cancel(true) may interrupt the running task. Before any request, or once the task has
        // ended, nothing happens.
        if(mRestHelper!= null && mRestHelper.getStatus()!= AsyncTask.Status.FINISHED){
            mRestHelper.cancel(true);
        }
    }
}
