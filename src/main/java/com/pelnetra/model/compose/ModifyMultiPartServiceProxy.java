/*
 * Sends an edited message together with its files. doModify builds a MultiPartUploadHelper from
 * the ModifyRequest, the Paths and the same fixed 1 and "msg_files" arguments as
 * ComposeMultiPartServiceProxy, then runs it. The outcome is forwarded to a LoginResponseListener,
 * with successes cast to BaseResponse. finish cancels the upload unless it is FINISHED.
 */
package com.pelnetra.model.compose;

import android.content.Context;
import android.os.AsyncTask;

import com.pelnetra.interfaces.ServiceResponseListener;
import com.pelnetra.model.BaseResponse;
import com.pelnetra.model.Path;

import java.util.ArrayList;

public class ModifyMultiPartServiceProxy implements ServiceResponseListener {

    private LoginResponseListener mLoginresponseListener;

    private MultiPartUploadHelper mHelper;

    public ModifyMultiPartServiceProxy(Context context,
                                       LoginResponseListener loginresponseListener) {


        this.mLoginresponseListener = loginresponseListener;
    }


    @Override
    public void failureResponse(String message) {

        if (mLoginresponseListener != null) {

            mLoginresponseListener.loginResponseFailure(message);
        }
    }

    @Override
    public void successResponse(Object response) {


        if (mLoginresponseListener != null) {
            // A result that is not a BaseResponse would throw ClassCastException here.
            mLoginresponseListener.loginResponseSuccess((BaseResponse)
                    response);
        }
    }

    /**
     * Each call replaces mHelper, so finish then reaches only this upload.
     */
    public void doModify(ModifyRequest request, ArrayList<Path> paths) {

        mHelper = new MultiPartUploadHelper(this,
                request, paths,
                1, "msg_files");
        mHelper.execute();
    }

    public void finish()
    {

        // cancel(true) runs only while a helper exists and is not yet FINISHED.
        if (mHelper != null && mHelper.getStatus() != AsyncTask.Status.FINISHED) {
            mHelper.cancel(true);
        }
    }

}
