package com.pelnetra.model.Uploadattched;

import android.content.Context;
import android.os.AsyncTask;

import com.pelnetra.interfaces.ServiceResponseListener;
import com.pelnetra.model.RestHelper;

/**
 * Posts a ModifyRequest through a RestHelper task and passes the outcome to a ResponseListener.
 * doPost starts the task with this proxy as callback, RestHelper calls successResponse or
 * failureResponse, and finish cancels the latest task if it is still running.
 */
public class ComposeContentServiceProxy implements ServiceResponseListener {

    private ResponseListener mListener;
    private RestHelper mRestHelper;

    public ComposeContentServiceProxy(Context context, ResponseListener listener){
        this.mListener = listener;
    }

    public void doPost(final ModifyRequest modifyRequest){
        mRestHelper = new RestHelper("","POST",Postresponse.class,this,modifyRequest);
        mRestHelper.execute();
    }

    @Override
    public void failureResponse(String message) {
        if(mListener != null)
            mListener.loginResponseFailure(message);
    }

    @Override
    public void successResponse(Object obj) {
        // The result is cast to Postresponse and forwarded without a null check, so null reaches
        // loginResponseSuccess unchanged.
        if(mListener != null)
            mListener.loginResponseSuccess((Postresponse) obj);
    }

    public void finish() {
        // cancel(true) may interrupt the running task. A finished task, or no task at all, is left
        // alone.
        if(mRestHelper!= null && mRestHelper.getStatus()!= AsyncTask.Status.FINISHED){
            mRestHelper.cancel(true);
        }
    }
}
