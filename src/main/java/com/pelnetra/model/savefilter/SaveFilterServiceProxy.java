/*
 * Posts a SaveFilterRequest through a RestHelper, an AsyncTask, and forwards the result to a
 * SaveFilterResponseListener. Each saveloadFilter call creates and starts a new helper with this
 * proxy as its ServiceResponseListener and stores it in mRestHelper. As a result, finish can
 * cancel only the latest request, and only while it has not finished.
 */
package com.pelnetra.model.savefilter;

import android.content.Context;
import android.os.AsyncTask;

import com.pelnetra.interfaces.ServiceResponseListener;
import com.pelnetra.model.RestHelper;

public class SaveFilterServiceProxy implements ServiceResponseListener {


    SaveFilterResponseListener mListener;
    private RestHelper mRestHelper;


    public SaveFilterServiceProxy(Context context, SaveFilterResponseListener listener) {
        this.mListener = listener;
    }


    @Override
    public void failureResponse(String failureresponse) {
        if (mListener != null) {
            mListener.onSaveFilterResponseFailure(failureresponse);
        }
    }

    public void saveloadFilter(SaveFilterRequest saveFilterRequest) {
        mRestHelper = new RestHelper("", "POST", SaveFilterResponse.class, this, saveFilterRequest);
        mRestHelper.execute();
    }

    @Override
    public void successResponse(Object response) {

        if (mListener != null) {
            // A null response is passed on as null, because casting null does not fail.
            mListener.onSaveFilterResponseSuccess((SaveFilterResponse) response);
        }
    }

    public void finish() {
        if (mRestHelper != null && mRestHelper.getStatus() != AsyncTask.Status.FINISHED) {
            mRestHelper.cancel(true);
        }
    }
}
