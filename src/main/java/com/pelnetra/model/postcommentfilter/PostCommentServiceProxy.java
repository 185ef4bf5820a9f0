/*
 * Posts a PostCommentFilterRequest through a RestHelper and passes the outcome to a
 * PostCommentFilterResponseListener. postcomment builds and starts a fresh helper on each call and
 * stores it in mRestHelper. The helper reports back through this proxy's ServiceResponseListener
 * methods, which forward to the listener only when one was supplied.
 */
package com.pelnetra.model.postcommentfilter;

import android.content.Context;

import com.pelnetra.interfaces.ServiceResponseListener;
import com.pelnetra.model.RestHelper;

public class PostCommentServiceProxy implements ServiceResponseListener {


    private RestHelper mRestHelper;
    private PostCommentFilterResponseListener mListener;



    public void postcomment(PostCommentFilterRequest commentRequest) {
        mRestHelper = new RestHelper("", "POST", PostCommentFilterResponse.class, this, commentRequest);
        mRestHelper.execute();
    }

    public PostCommentServiceProxy(Context context, PostCommentFilterResponseListener listener) {
        this.mListener = listener;
    }

    @Override
    public void failureResponse(String failureresponse) {
        if (mListener != null) {
            mListener.commentResponseFailure(failureresponse);
        }
    }

    @Override
    public void successResponse(Object response) {
        if (mListener != null) {
            // A null success becomes a failure with a fixed message, so commentResponseSuccess
            // only receives a non-null response.
            if (response == null) {
                mListener.commentResponseFailure("No response data");
            } else {
                mListener.commentResponseSuccess((PostCommentFilterResponse) response);
            }
        }
    }

}
