/*
 * Runs a delete request in the background and relays the result. doDelete starts a RestHelper with
 * this proxy as callback, and failureResponse and successResponse forward to the
 * DeleteResponseListener. finish cancels the request unless its status is FINISHED.
 */
package com.pelnetra.model.compose;

import android.content.Context;
import android.os.AsyncTask;

import com.pelnetra.interfaces.ServiceResponseListener;
import com.pelnetra.model.BaseResponse;
import com.pelnetra.model.RestHelper;

public class DeleteServiceProxy implements ServiceResponseListener {

    private RestHelper mRestHelper;
    private DeleteResponseListener mDeleteresponseListener;

    public DeleteServiceProxy(Context context,
                              DeleteResponseListener responseListener) {


        this.mDeleteresponseListener = responseListener;
    }
    /**
     * The parameter is named response but carries the failure message string from the helper.
     */
    @Override
    public void failureResponse(String response) {
        if (mDeleteresponseListener != null) {
            mDeleteresponseListener.onDeleteFailedResponse(response);
        }
    }

    @Override
    public void successResponse(Object response) {
        if (mDeleteresponseListener != null) {
            // Passed on as an uncast Object, although the helper was given BaseResponse.class, so
            // the listener must cast it itself.
            mDeleteresponseListener.onDeleteSuccessResponse(response);
        }
    }

    /**
     * Overwrites mRestHelper on each call, so only the latest delete can be cancelled.
     */
    public void doDelete(DeleteRequest request) {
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

        // Nothing happens if no request exists or the task has already FINISHED.
        if (mRestHelper != null && mRestHelper.getStatus() != AsyncTask.Status.FINISHED) {
            mRestHelper.cancel(true);
        }
    }
}
