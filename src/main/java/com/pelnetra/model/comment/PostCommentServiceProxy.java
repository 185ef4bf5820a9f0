/*
 * Posts a new comment in the background and reports the result. postComment starts a RestHelper
 * that calls back into this proxy. failureResponse and successResponse then hand the outcome to
 * the PostCommentResponseListener. finish cancels the latest request if it has not yet finished.
 */
package com.pelnetra.model.comment;

import android.content.Context;
import android.os.AsyncTask;

import com.pelnetra.interfaces.ServiceResponseListener;
import com.pelnetra.model.BaseResponse;
import com.pelnetra.model.RestHelper;

public class PostCommentServiceProxy implements ServiceResponseListener {

    /**
     * Package-private rather than private, so other classes in this package can read or replace
     * the listener.
     */
    PostCommentResponseListener mListener;
    private RestHelper mRestHelper;

    public PostCommentServiceProxy(Context context, PostCommentResponseListener listener) {
        this.mListener = listener;
    }

    @Override
    public void failureResponse(String message) {
        if (mListener != null) {

                mListener.postCommentResponseFailure(message);
        }
    }

    @Override
    public void successResponse(Object response) {

        if (mListener != null) {
                // The response is forwarded as a plain Object without a cast, even though the
                // helper was given BaseResponse.class.
                mListener.postCommentResponseSuccess(response);
        }
    }

    public void postComment(PostCommentRequest request) {

             // Each call overwrites mRestHelper, so finish afterwards reaches only this request.
             mRestHelper = new RestHelper(
                    "",
                    "POST",
                    BaseResponse.class,
                    this,
                    request);
            mRestHelper.execute();
    }
    public void finish() {
        // Skips the cancel when nothing was started or the task is already FINISHED.
        if (mRestHelper != null && mRestHelper.getStatus() != AsyncTask.Status.FINISHED) {
            mRestHelper.cancel(true);
        }
    }
}
