/*
 * Loads the comment list in the background and relays the outcome. loadCommentList builds a
 * RestHelper with this proxy as its ServiceResponseListener. The helper later calls
 * failureResponse or successResponse, and these forward to the CommentLoadResponseListener given
 * at construction. finish cancels the latest request if it has not completed.
 */
package com.pelnetra.model.comment;

import android.content.Context;
import android.os.AsyncTask;

import com.pelnetra.interfaces.ServiceResponseListener;
import com.pelnetra.model.RestHelper;

public class CommentLoadServiceProxy implements ServiceResponseListener {
    private CommentLoadResponseListener mListener;
    private RestHelper mRestHelper;

    public CommentLoadServiceProxy(Context context, CommentLoadResponseListener listener) {
        this.mListener = listener;
    }

    @Override
    public void failureResponse(String message) {
        // With a null listener the failure message is dropped without notice.
        if (mListener != null) {

            mListener.commentLoadResponseFailure(message);
        }
    }

    @Override
    public void successResponse(Object response) {
        if (mListener != null) {

            // The cast relies on the helper returning an instance of the CommentLoadResponse class
            // it was given.
            mListener.commentLoadResponseSuccess((CommentLoadResponse) response);
        }
    }

    /**
     * Each call overwrites mRestHelper, so finish can cancel only the most recent request.
     */
    public void loadCommentList(CommentLoadRequest request) {
        mRestHelper = new RestHelper(
                "",
                "POST",
                CommentLoadResponse.class,
                this,
                request);
        mRestHelper.execute();
    }

    public void finish() {
        // Nothing happens when no request was started or the task is already FINISHED.
        // cancel(true) allows a running background thread to be interrupted.
        if (mRestHelper != null && mRestHelper.getStatus() != AsyncTask.Status.FINISHED) {
            mRestHelper.cancel(true);
        }
    }
}
