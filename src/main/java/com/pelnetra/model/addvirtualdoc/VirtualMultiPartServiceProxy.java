/*
 * Uploads a VirtualModifyRequest, along with a list of file paths, through MultiPartUploadHelper.
 * The result is passed on to a VirtualResponseListener. doModify starts the helper and gives it
 * this proxy as the callback. finish lets the owner stop an upload that is still running.
 */
package com.pelnetra.model.addvirtualdoc;

import android.content.Context;
import android.os.AsyncTask;

import com.pelnetra.interfaces.ServiceResponseListener;
import com.pelnetra.model.BaseResponse;
import com.pelnetra.model.Path;
import com.pelnetra.model.compose.MultiPartUploadHelper;

import java.net.URL;
import java.util.ArrayList;

public class VirtualMultiPartServiceProxy implements ServiceResponseListener {
    private MultiPartUploadHelper mHelper;
    private VirtualResponseListener mvirtualresponseListener;

    public VirtualMultiPartServiceProxy(Context context, VirtualResponseListener virtualresponseListener) {

        this.mvirtualresponseListener = virtualresponseListener;
    }

    @Override
    public void failureResponse(String msg) {
        if (mvirtualresponseListener != null) {
            mvirtualresponseListener.VirtualResponseFailure(msg);
        }

    }

    @Override
    public void successResponse(Object responseObject) {
        if (mvirtualresponseListener != null) {
            // No null check is made here, so a null result reaches the listener as null. The cast
            // assumes the helper yields a BaseResponse.
            mvirtualresponseListener.VirtualResponseSuccess((BaseResponse) responseObject);
        }


    }


    public void doModify(VirtualModifyRequest request, ArrayList<Path> path) {
        // The constant 1 and "msg_files" are passed to the helper unchanged. Each call replaces
        // the helper stored in the field.
        mHelper = new MultiPartUploadHelper(this, request, path, 1, "msg_files");
        mHelper.execute(new URL[0]);
    }
    public void finish(){
        // Cancelling happens only if doModify has created a helper that has not yet finished. Per
        // the AsyncTask contract, cancel(true) may interrupt the running background work.
        if (mHelper != null && mHelper.getStatus() != AsyncTask.Status.FINISHED) {
            mHelper.cancel(true);
        }
    }

}
