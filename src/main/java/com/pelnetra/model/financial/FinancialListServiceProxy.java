/*
 * Sends a FinancialStatusRequest by POST through RestHelper and, as the ServiceResponseListener it
 * registers, relays the reply to a FinancialListListener. A caller calls getFinancialList, then
 * receives onFinanacialListSuccess with a FinancialResponse or onFinancialListFailure with a
 * string, and may call finish to cancel a pending or running task.
 */
package com.pelnetra.model.financial;

import android.content.Context;
import android.os.AsyncTask;

import com.pelnetra.interfaces.ServiceResponseListener;
import com.pelnetra.model.RestHelper;

import java.net.URL;

public class FinancialListServiceProxy implements ServiceResponseListener {

    private RestHelper mRestHelper;

    FinancialListListener mListener;

    public FinancialListServiceProxy(Context context, FinancialListListener listener) {
        this.mListener = listener;
    }

    /**
     * A new RestHelper replaces the previous one on each call, so finish reaches only the latest.
     */
    public void getFinancialList(FinancialStatusRequest request) {
        String urlStr="";
        mRestHelper = new RestHelper(urlStr, "POST", FinancialResponse.class, this, request);
        mRestHelper.execute(new URL[0]);
    }

    @Override
    public void failureResponse(String result) {
        // With a null listener, results are silently dropped.
        if (mListener != null)
            mListener.onFinancialListFailure(result);
    }

    @Override
    public void successResponse(Object result) {
        if (mListener != null)
            mListener.onFinanacialListSuccess((FinancialResponse) result);
    }

    public void finish() {
        if (mRestHelper != null && mRestHelper.getStatus() != AsyncTask.Status.FINISHED) {
            mRestHelper.cancel(true);
        }
    }
}
