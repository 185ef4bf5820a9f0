/*
 * Posts a SaveDocumentStatusRequest through a RestHelper, an AsyncTask, and relays the outcome to
 * a SaveDocumentResponseListener. The helper gets this proxy as its ServiceResponseListener, so it
 * calls back into failureResponse or successResponse. Each savedocumentstatus call replaces
 * mRestHelper, which finish cancels while it is still running.
 */
package com.pelnetra.model.savedocstatus;

import android.content.Context;
import android.os.AsyncTask;

import com.pelnetra.interfaces.ServiceResponseListener;
import com.pelnetra.model.RestHelper;

public class SaveDocumentStatusServiceProxy implements ServiceResponseListener {


    SaveDocumentResponseListener mListener;
    private RestHelper mRestHelper;


    public SaveDocumentStatusServiceProxy(Context context, SaveDocumentResponseListener listener) {
        this.mListener = listener;
    }


    @Override
    public void failureResponse(String failureresponse) {
        if (mListener != null) {
            mListener.onSaveDocumentResponseFailure(failureresponse);
        }
    }

    public void savedocumentstatus(SaveDocumentStatusRequest saveDocumentStatusRequest) {
        mRestHelper = new RestHelper("", "POST", SaveDocumentStatusResponse.class, this, saveDocumentStatusRequest);
        mRestHelper.execute();
    }

    @Override
    public void successResponse(Object response) {

        if (mListener != null) {
            // A null response is cast without error and passed on as null to
            // onSaveDocumentResponseSuccess.
            mListener.onSaveDocumentResponseSuccess((SaveDocumentStatusResponse) response);
        }
    }

    public void finish() {
        if (mRestHelper != null && mRestHelper.getStatus() != AsyncTask.Status.FINISHED) {
            mRestHelper.cancel(true);
        }
    }
}
