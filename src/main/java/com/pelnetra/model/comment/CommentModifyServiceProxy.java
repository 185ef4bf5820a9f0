/*
 * Sends a comment-modify request and passes the result to a LoginResponseListener. doModify starts
 * a RestHelper that calls back into this proxy. The proxy forwards failure messages unchanged and
 * casts successes to BaseResponse.
 */
package com.pelnetra.model.comment;

import com.pelnetra.interfaces.ServiceResponseListener;
import com.pelnetra.model.BaseResponse;
import com.pelnetra.model.RestHelper;
import com.pelnetra.model.compose.LoginResponseListener;

public class CommentModifyServiceProxy implements ServiceResponseListener {

    private LoginResponseListener mListener;

    private RestHelper mRestHelper;


    public CommentModifyServiceProxy(LoginResponseListener listener) {
        this.mListener = listener;
    }

    @Override
    public void failureResponse(String message) {
        if (mListener != null) {
            mListener.loginResponseFailure(message);
        }
    }

    /**
     * The cast matches the BaseResponse.class handed to the helper in doModify. A null listener
     * means the result is ignored.
     */
    @Override
    public void successResponse(Object response) {
        if (mListener != null) {
            mListener.loginResponseSuccess((BaseResponse) response);
        }
    }

    /**
     * A new helper is created on every call, and the field keeps only the latest one.
     */
    public void doModify(CommentModifyRequest request) {
        mRestHelper = new RestHelper(
                "",
                "POST",
                BaseResponse.class,
                this,
                request);
        mRestHelper.execute();
    }


}
