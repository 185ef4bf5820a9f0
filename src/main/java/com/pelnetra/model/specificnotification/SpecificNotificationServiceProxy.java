/*
 * Sends one specific notice board POST through RestHelper and passes the outcome to the
 * SpecificNotificationListener given at construction. getSpecificNoticeBoardPost starts a new
 * RestHelper with this proxy as its ServiceResponseListener, so the result comes back through
 * successResponse or failureResponse. finish cancels the newest request if it has not finished,
 * with interruption allowed.
 */
package com.pelnetra.model.specificnotification;

import android.content.Context;
import android.os.AsyncTask;

import com.pelnetra.interfaces.ServiceResponseListener;
import com.pelnetra.model.RestHelper;

import java.net.URL;

public class SpecificNotificationServiceProxy implements ServiceResponseListener {

    private SpecificNotificationListener mListener;
    private RestHelper mRestHelper;

    public SpecificNotificationServiceProxy(Context mContext,
                                            SpecificNotificationListener Listener) {

        this.mListener = Listener;
    }

    @Override
    public void failureResponse(String error) {
        if (null != mListener) {
            mListener.onSpecificNoticeBoardResponseFailure(error);
        }
    }

    @Override
    public void successResponse(Object response) {
        // If the response is of any other type or the listener is null, the success is dropped and
        // no callback is made.
        if (null != mListener && response instanceof SpecificNotificationResponse) {

            mListener.onSpecificNoticeBoardResponseSuccess((SpecificNotificationResponse) response);
        }
    }

    public void getSpecificNoticeBoardPost(SpecificNotificationRequest mReq) {
        // A new task is made on each call because an AsyncTask instance runs only once; the field
        // keeps only the newest, so finish cannot reach earlier ones.
        mRestHelper = new RestHelper("", "POST", SpecificNotificationResponse.class, this, mReq);
        mRestHelper.execute(new URL[0]);

    }

    public void finish() {
        if (null != mRestHelper
                && mRestHelper.getStatus() != AsyncTask.Status.FINISHED)
            mRestHelper.cancel(true);
    }

}
