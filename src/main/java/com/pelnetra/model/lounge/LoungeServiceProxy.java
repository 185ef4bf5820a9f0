/*
 * Connects a lounge request to its caller. getLounge starts a RestHelper POST with this proxy as
 * its ServiceResponseListener. RestHelper's results come back through successResponse or
 * failureResponse, which forward them to the LoungeResponseListener. finish cancels a request that
 * has not finished.
 */
package com.pelnetra.model.lounge;

import android.content.Context;
import android.os.AsyncTask;

import com.pelnetra.interfaces.LoungeResponseListener;
import com.pelnetra.interfaces.ServiceResponseListener;
import com.pelnetra.model.RestHelper;

public class LoungeServiceProxy implements ServiceResponseListener{
    private LoungeResponseListener mListener;
    private RestHelper mRestHelper;

    public LoungeServiceProxy(Context context, LoungeResponseListener listener){
        mListener = listener;
    }

    /**
     * Each call builds a new RestHelper because an AsyncTask can be executed only once. The field
     * then points at the newest task, so finish can cancel only that one.
     */
    public void getLounge(LoungeRequest rmsLoginRequest){
        mRestHelper = new RestHelper("",
                "POST", LoungeResponse.class, this, rmsLoginRequest);
        mRestHelper.execute();

    }

    @Override
    public void failureResponse(String response) {
        if(mListener != null){
            mListener.loungeResponseFailure(response);
        }

    }

    @Override
    public void successResponse(Object response) {
        if(mListener != null){
            // A null result is turned into a failure, so loungeResponseSuccess is only ever called
            // with a non-null LoungeResponse.
            if(response != null){
                mListener.loungeResponseSuccess((LoungeResponse)response);
            }else{
                mListener.loungeResponseFailure("No response data");
            }
        }
    }
    /**
     * A task that is still PENDING or RUNNING is cancelled with thread interruption. A finished
     * task, or no earlier call to getLounge, leaves nothing to do.
     */
    public void finish(){
        if(mRestHelper != null && mRestHelper.getStatus() != AsyncTask.Status.FINISHED)
            mRestHelper.cancel(true);
    }
}
