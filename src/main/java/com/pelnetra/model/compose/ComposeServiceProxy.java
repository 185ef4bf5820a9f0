/*
 * Posts a composed message without files. doPost starts a RestHelper with this proxy as callback.
 * The proxy forwards the failure message, or the result cast to BaseResponse, to its
 * LoginResponseListener. finish cancels the request while it is still running.
 */
package com.pelnetra.model.compose;

import android.content.Context;
import android.os.AsyncTask;

import com.pelnetra.interfaces.ServiceResponseListener;
import com.pelnetra.model.BaseResponse;
import com.pelnetra.model.RestHelper;

public class ComposeServiceProxy implements ServiceResponseListener {

    private LoginResponseListener mListener;
    private RestHelper mRestHelper;

    public ComposeServiceProxy(Context context, LoginResponseListener listener) {
        this.mListener = listener;
    }



    @Override
    public void failureResponse(String message) {
        if (mListener != null) {
            mListener.loginResponseFailure(message);
        }
    }

    @Override
    public void successResponse(Object response) {
        if (mListener != null) {
            // The cast matches the BaseResponse.class given to the helper in doPost.
            mListener.loginResponseSuccess((BaseResponse) response);
        }
    }

    /**
     * Each call creates a fresh helper and overwrites the field, so finish affects only the latest
     * request.
     */
    public void doPost(ComposeRequest request) {
        mRestHelper = new RestHelper(
                "",
                "POST",
                BaseResponse.class,
                this,
                request);
        mRestHelper.execute();
    }

    public void finish()
    {

        // cancel(true) only runs when a request exists and has not reached FINISHED.
        if (mRestHelper != null && mRestHelper.getStatus() != AsyncTask.Status.FINISHED) {
            mRestHelper.cancel(true);
        }
    }
}
