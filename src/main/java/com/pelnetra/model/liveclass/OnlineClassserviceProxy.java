/*
 * Sends an online class request through a RestHelper task and relays the outcome to an
 * OnlineResponseListener. RestHelper calls failureResponse or successResponse on this object, and
 * a null response is turned into a failure. finish cancels the last started task if it is still
 * running.
 */
package com.pelnetra.model.liveclass;

import android.content.Context;
import android.os.AsyncTask;

import com.pelnetra.interfaces.ServiceResponseListener;
import com.pelnetra.model.RestHelper;

public class OnlineClassserviceProxy implements ServiceResponseListener {

    private RestHelper mRestHelper;
    private OnlineResponseListener mListener;

    public OnlineClassserviceProxy(Context context, OnlineResponseListener listener) {
        mListener = listener;

    }


    public void getLiveClass(OnlineClassRequest onlineClassRequest) {
        // A new RestHelper is built for every call because an AsyncTask can be executed only once.
        // This also means finish can reach only the most recent one.
        mRestHelper = new RestHelper("", "POST", OnlineClassResponse.class, this, onlineClassRequest);
        mRestHelper.execute();
    }

    @Override
    public void failureResponse(String message) {
        OnlineResponseListener listener = mListener;
        if (listener != null)
            listener.responseFailure(message);
    }

    @Override
    public void successResponse(Object respone) {
        OnlineResponseListener listener = mListener;
        if (listener != null) {
            // The cast relies on RestHelper returning the OnlineClassResponse class it was given
            // in getLiveClass.
            if (respone != null)
                listener.responseSuccess((OnlineClassResponse) respone);
            else
                listener.responseFailure("No response data");
        }
    }

    public void finish() {
        if (mRestHelper != null && mRestHelper.getStatus() != AsyncTask.Status.FINISHED)
            mRestHelper.cancel(true);
    }
}
