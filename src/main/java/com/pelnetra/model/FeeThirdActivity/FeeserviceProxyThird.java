/*
 * Sends one fee request over POST through a RestHelper background task and passes the outcome to a
 * FeeResponseListenerThird. getLiveClass starts the task with this proxy as its callback.
 * RestHelper then calls successResponse or failureResponse, and finish cancels a task that has not
 * yet ended.
 */
package com.pelnetra.model.FeeThirdActivity;

import android.content.Context;
import android.os.AsyncTask;

import com.pelnetra.interfaces.ServiceResponseListener;
import com.pelnetra.model.RestHelper;

public class FeeserviceProxyThird implements ServiceResponseListener {

    private FeeResponseListenerThird mListener;
    private RestHelper mRestHelper;

    public FeeserviceProxyThird(Context context, FeeResponseListenerThird listener){
        this.mListener = listener;
    }

    /**
     * A fresh RestHelper is made per call, since an AsyncTask runs once. Only the newest one is
     * kept for finish.
     */
    public void getLiveClass(final FeeThirdRequest feethirdRequest){
        mRestHelper = new RestHelper("","POST",FeeLibraryThirdResponse.class,this,feethirdRequest);
        mRestHelper.execute();
    }

    @Override
    public void failureResponse(String message) {
        if(mListener != null)
            mListener.responseFailure(message);
    }

    @Override
    public void successResponse(Object obj) {
        // The else binds to the inner if: a null result becomes a "No response data" failure,
        // while a missing listener silently drops the outcome.
        if(mListener != null)
            if(obj!=null) {
                mListener.responseSuccess((FeeLibraryThirdResponse) obj);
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
