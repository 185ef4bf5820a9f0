package com.pelnetra.model.Read;

import android.content.Context;
import android.os.AsyncTask;

import com.pelnetra.interfaces.ServiceResponseListener;
import com.pelnetra.model.RestHelper;

/**
 * Sends a read/unread request over POST through a RestHelper task and reports the outcome to a
 * ReadResponseListener. getLiveClass starts the task with this proxy as callback, and RestHelper
 * answers through successResponse or failureResponse. finish cancels the latest task if it has not
 * finished.
 */
public class ReadserviceProxy implements ServiceResponseListener {

    private ReadResponseListener mListener;
    private RestHelper mRestHelper;

    public ReadserviceProxy(Context context, ReadResponseListener listener){
        this.mListener = listener;
    }

    /**
     * A new RestHelper per call is needed because an AsyncTask can execute only once. The previous
     * task is no longer reachable from finish.
     */
    public void getLiveClass(final ReadUnreadrequest readUnreadrequest){
        mRestHelper = new RestHelper("","POST",ReadUnreadResponse.class,this,readUnreadrequest);
        mRestHelper.execute();
    }

    @Override
    public void failureResponse(String message) {
        if(mListener != null)
            mListener.responseFailure(message);
    }

    @Override
    public void successResponse(Object obj) {
        // A null result is reported as the failure "No response data". Without a listener, nothing
        // is delivered.
        if(mListener != null)
            if(obj!=null) {
                mListener.responseSuccess((ReadUnreadResponse) obj);
            }else{
                mListener.responseFailure("No response data");
            }
    }

    public void finish() {
        if(mRestHelper!= null && mRestHelper.getStatus()!= AsyncTask.Status.FINISHED){
            mRestHelper.cancel(true);
        }
    }
}
