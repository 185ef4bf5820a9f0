/*
 * Posts a CreateOnlineClass payload through a RestHelper and reports an OnlineClassCreateResponse
 * or an error message to an OnlineClassCreateResponseListener; finish cancels a request that is
 * still running.
 */
package com.pelnetra.model.onlineclass;

import android.content.Context;
import android.os.AsyncTask;

import com.pelnetra.interfaces.ServiceResponseListener;
import com.pelnetra.model.RestHelper;

public class OnlineClassServiceProxy implements ServiceResponseListener
{
    private RestHelper mRestHelper;
   private OnlineClassCreateResponseListener mListener;
    public OnlineClassServiceProxy(Context context,OnlineClassCreateResponseListener listener)
    {
        this.mListener = listener;

    }
    public void postLiveClass(CreateOnlineClass createOnlineClass)
    {
        // Each call replaces mRestHelper, so finish can cancel only the most recent request.
        mRestHelper = new RestHelper("", "POST",OnlineClassCreateResponse.class,this, createOnlineClass);
        mRestHelper.execute();
    }
    @Override
    public void failureResponse(String ex) {
        if (mListener != null)
            mListener.responseFailure(ex);
    }


    @Override
    public void successResponse(Object reponse) {
        if (mListener != null) {
            // A null success payload is turned into a failure with a fixed message, so the
            // listener's success path never receives null from this method.
            if (reponse != null) {
                mListener.responseSuccess((OnlineClassCreateResponse) reponse);
            } else {
                mListener.responseFailure("No response data");
            }
        }
    }
    public void finish()
    {
        if ((mRestHelper != null) && (mRestHelper.getStatus() != AsyncTask.Status.FINISHED))
        {
            mRestHelper.cancel(true);
        }
    }
}
