/*
 * Sends one specific lounge POST through RestHelper and passes the outcome to the
 * SpecificLoungeListener given at construction. getSpecificLoungePost starts a new RestHelper with
 * this proxy as its ServiceResponseListener, so the result comes back through successResponse or
 * failureResponse. finish cancels the newest request if it has not finished, with interruption
 * allowed.
 */
package com.pelnetra.model.specificlounge;

import android.content.Context;
import android.os.AsyncTask;

import com.pelnetra.interfaces.ServiceResponseListener;
import com.pelnetra.model.RestHelper;

import java.net.URL;

public class SpecificLoungeServiceProxy implements ServiceResponseListener {

    private SpecificLoungeListener mListener;
    private RestHelper mRestHelper;

    public SpecificLoungeServiceProxy(Context mContext,
                                      SpecificLoungeListener Listener) {

        this.mListener = Listener;
    }

    @Override
    public void failureResponse(String error) {
        if (null != mListener) {
            mListener.onSpecificloungeResponseFailure(error);
        }
    }

    @Override
    public void successResponse(Object response) {
        // If the response is of any other type or the listener is null, the success is dropped
        // with no callback at all.
        if (null != mListener && response instanceof SpecificLoungeResponse) {

            mListener.onSpecificloungeResponseSuccess((SpecificLoungeResponse) response);
        }
    }

    public void getSpecificLoungePost(SpecificLoungeRequest mReq) {
        // A new task is made on each call because an AsyncTask instance runs only once; the field
        // keeps only the newest.
        mRestHelper = new RestHelper("", "POST", SpecificLoungeResponse.class, this, mReq);
        mRestHelper.execute(new URL[0]);

    }

    public void finish() {
        if (null != mRestHelper
                && mRestHelper.getStatus() != AsyncTask.Status.FINISHED)
            mRestHelper.cancel(true);
    }

}
