/*
 * Sends a LikeRequest as a POST through a RestHelper, an AsyncTask, and forwards the result to a
 * LikeResponseListener. The helper gets this proxy as its ServiceResponseListener. doLike replaces
 * mRestHelper on each call, so finish cancels only the most recent request, and only if it has not
 * finished.
 */
package com.pelnetra.model.postlike;

import android.content.Context;
import android.os.AsyncTask;

import com.pelnetra.interfaces.ServiceResponseListener;
import com.pelnetra.model.RestHelper;

public class LikeServiceProxy implements ServiceResponseListener {


    LikeResponseListener mListener;
    private RestHelper mRestHelper;


    public LikeServiceProxy(Context context, LikeResponseListener listener) {
        this.mListener = listener;
    }


    @Override
    public void failureResponse(String failureresponse) {
        if (mListener != null) {
            mListener.likeResponseFailure(failureresponse);
        }
    }

    public void doLike(LikeRequest likeRequest) {
        mRestHelper = new RestHelper("", "POST", LikeResponse.class, this, likeRequest);
        mRestHelper.execute();
    }

    @Override
    public void successResponse(Object response) {

        if (mListener != null) {
            // Casting null succeeds, so a null response reaches likeResponseSuccess as null.
            mListener.likeResponseSuccess((LikeResponse) response);
        }
    }

    public void finish() {
        if (mRestHelper != null && mRestHelper.getStatus() != AsyncTask.Status.FINISHED) {
            mRestHelper.cancel(true);
        }
    }
}
