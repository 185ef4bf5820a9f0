/*
 * Uploads a composed message together with files. doPost builds a MultiPartUploadHelper from the
 * ComposeRequest, the file Paths and the fixed arguments 1 and "msg_files", then runs it with this
 * proxy as callback. The callbacks forward to the LoginResponseListener, with successes cast to
 * BaseResponse. finish cancels the upload unless its status is FINISHED.
 */
package com.pelnetra.model.compose;

import android.content.Context;
import android.os.AsyncTask;

import com.pelnetra.interfaces.ServiceResponseListener;
import com.pelnetra.model.BaseResponse;
import com.pelnetra.model.Path;

import java.util.ArrayList;

public class ComposeMultiPartServiceProxy implements ServiceResponseListener {

    private LoginResponseListener mLoginresponseListener;

    private MultiPartUploadHelper mMultiPartUploadHelper;

    public ComposeMultiPartServiceProxy(Context context,
                                        LoginResponseListener loginresponseListener) {


        this.mLoginresponseListener = loginresponseListener;
    }



    @Override
    public void failureResponse(String message) {

        // With a null listener the failure is ignored.
        if (mLoginresponseListener != null) {

            mLoginresponseListener.loginResponseFailure(message);
        }
    }

    @Override
    public void successResponse(Object response) {


        // A result of any type other than BaseResponse would throw ClassCastException here.
        if (mLoginresponseListener != null) {
            mLoginresponseListener.loginResponseSuccess((BaseResponse)
                    response);
        }
    }

    /**
     * Replaces any earlier helper reference, so a later finish can cancel only this upload.
     */
    public void doPost(ComposeRequest request, ArrayList<Path> paths) {

        mMultiPartUploadHelper = new MultiPartUploadHelper(this,
                request, paths,
                1, "msg_files");
        mMultiPartUploadHelper.execute();
    }

    public void finish()
    {

        // cancel(true) runs only while a helper exists and has not reached FINISHED.
        if (mMultiPartUploadHelper != null && mMultiPartUploadHelper.getStatus() != AsyncTask.Status.FINISHED) {
            mMultiPartUploadHelper.cancel(true);
        }
    }

}
