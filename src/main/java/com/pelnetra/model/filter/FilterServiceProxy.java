/*
 * Starts a POST through RestHelper for a FilterRequest and, acting as RestHelper's
 * ServiceResponseListener, forwards the outcome to a FilterResponseListener. The order is
 * loadFilter, then one of the two callbacks, with finish able to cancel a run still in flight.
 */
package com.pelnetra.model.filter;

import android.content.Context;
import android.os.AsyncTask;

import com.pelnetra.interfaces.ServiceResponseListener;
import com.pelnetra.model.RestHelper;

import java.net.URL;

public class FilterServiceProxy implements ServiceResponseListener {

    private RestHelper mRestHelper;

    FilterResponseListener mListener;

    /**
     * The Context argument is neither stored nor used.
     */
    public FilterServiceProxy(Context context, FilterResponseListener listener) {
        this.mListener = listener;
    }

    /**
     * Each call replaces mRestHelper, so finish can cancel only the latest request.
     */
    public void loadFilter(FilterRequest request) {
        String urlStr = "";
        mRestHelper = new RestHelper(urlStr, "POST", FilterResponse.class, this, request);
        mRestHelper.execute(new URL[0]);
    }
    @Override
    public void failureResponse(String result) {
        if (mListener != null)
            mListener.onFilterResponseFailure(result);
    }

    @Override
    public void successResponse(Object result) {
        // The cast matches the FilterResponse.class handed to RestHelper in loadFilter; a null
        // listener drops the result.
        if (mListener != null)
            mListener.onFilterResponseSuccess((FilterResponse) result);
    }

    public void finish() {
        // Cancels with interruption only while the task is pending or running; a finished task is
        // left alone.
        if (mRestHelper != null && mRestHelper.getStatus() != AsyncTask.Status.FINISHED) {
            mRestHelper.cancel(true);
        }
    }
}
