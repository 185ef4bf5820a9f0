/*
 * Sends one fee request over POST through a RestHelper background task and relays the outcome to a
 * FeeResponseListenerSecound. getLiveClass starts the task with this proxy as its callback.
 * RestHelper later calls successResponse or failureResponse, and finish cancels a task that is
 * still running.
 */
package com.pelnetra.model.FeeSecoundActivity;

import android.content.Context;
import android.os.AsyncTask;

import com.pelnetra.interfaces.ServiceResponseListener;
import com.pelnetra.model.RestHelper;

public class FeeserviceProxySecound implements ServiceResponseListener {

  private FeeResponseListenerSecound mListener;
    private RestHelper mRestHelper;

    public FeeserviceProxySecound(Context context, FeeResponseListenerSecound listener){
        this.mListener = listener;
    }

    /**
     * Each call builds a new RestHelper, because an AsyncTask can run only once. It replaces the
     * earlier one, so finish can only cancel the latest.
     */
    public void getLiveClass(final FeeSecoundRequest feeSecoundRequest){
        mRestHelper = new RestHelper("","POST",FeeLibrarySecoundResponse.class,this,feeSecoundRequest);
        mRestHelper.execute();
    }

    @Override
    public void failureResponse(String message) {
        if(mListener != null)
        mListener.responseFailure(message);
    }

    @Override
    public void successResponse(Object obj) {
        // A null result becomes a failure with the text "No response data" instead of being passed
        // on. With no listener, both outcomes are dropped.
        if(mListener != null)
            if(obj!=null) {
                mListener.responseSuccess((FeeLibrarySecoundResponse) obj);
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
