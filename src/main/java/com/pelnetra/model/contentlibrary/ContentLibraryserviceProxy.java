/*
 * Sends a content library POST through a RestHelper with itself as the callback, then passes the
 * outcome on to a ContentResponseListener. successResponse casts a non-null result to
 * ContentLibraryResponse, and finish cancels the request if it has not finished.
 */
package com.pelnetra.model.contentlibrary;

import android.content.Context;
import android.os.AsyncTask;

import com.pelnetra.interfaces.ServiceResponseListener;
import com.pelnetra.model.RestHelper;

/**
 * Proxy class for Content library
 */
public class ContentLibraryserviceProxy implements ServiceResponseListener {

    private ContentResponseListener mListener;
    private RestHelper mRestHelper;

    public ContentLibraryserviceProxy(Context mContext, ContentResponseListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Each call replaces mRestHelper, so finish can only cancel the most recent request.
     */
    public void getLiveClass(ContentLibraryRequest mRequest) {
        mRestHelper = new RestHelper("", "POST", ContentLibraryResponse.class, this, mRequest);
        mRestHelper.execute();

    }

    @Override
    public void failureResponse(String statusMsg) {
        if (mListener != null) {
            mListener.responseFailure(statusMsg);
        }
    }

    @Override
    public void successResponse(Object response) {
        if (mListener != null) {
            if (response != null) {
                ContentLibraryResponse mResponse = (ContentLibraryResponse) response;
                mListener.responseSuccess(mResponse);
            } else {
                // A null result is reported as a failure, so the listener never gets a null
                // response.
                mListener.responseFailure("No response data");
            }

        }
    }

    public void finish() {

        if (mRestHelper != null) {
            if (mRestHelper.getStatus() != AsyncTask.Status.FINISHED) {
                mRestHelper.cancel(true);
            }
        }
    }
}
