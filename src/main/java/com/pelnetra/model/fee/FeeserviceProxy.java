/*
 * Sends a POST request through RestHelper and forwards the callback to a FeeResponseListener. A
 * non-null result is cast to FeeLibraryResponse, and a null result is reported as a failure.
 * finish lets the caller stop a request that is still pending.
 */
package com.pelnetra.model.fee;

import android.content.Context;
import android.os.AsyncTask;

import com.pelnetra.interfaces.ServiceResponseListener;
import com.pelnetra.model.RestHelper;

public class FeeserviceProxy implements ServiceResponseListener {

    private FeeResponseListener mListener;

    private RestHelper mRestHelper;

    public FeeserviceProxy(Context mContext, FeeResponseListener mListener) {

        this.mListener = mListener;

    }

    public void getLiveClass(FeeRequest mRequest) {

        // A new helper replaces the earlier reference, so finish can reach only the latest
        // request.
        mRestHelper = new RestHelper("", "POST", FeeLibraryResponse.class,
                this, mRequest);
        mRestHelper.execute();

    }


    @Override
    public void successResponse(Object mResponse) {

        if (mListener != null) {

            if (mResponse != null)
                mListener.responseSuccess((FeeLibraryResponse) mResponse);
            else
                mListener.responseFailure("No response data");

        }
    }


    @Override
    public void failureResponse(String Message) {

    if (mListener != null)
        mListener.responseFailure(Message);

    }

    public void finish() {
        // Cancels only when a request was started and has not reached FINISHED; cancel(true) may
        // interrupt the running background work.
        if (mRestHelper != null && mRestHelper.getStatus() != AsyncTask.Status.FINISHED)
            mRestHelper.cancel(true);
    }
}
