/*
 * Runs a noticeboard fetch in the background and relays the outcome to a
 * NoticeBoardResponseListener. getNoticeboard starts a RestHelper with this proxy as its callback;
 * successResponse and failureResponse forward to the listener, and finish cancels a request still
 * in flight.
 */
package com.pelnetra.model.noticeboard;

import android.content.Context;
import android.os.AsyncTask;

import com.pelnetra.interfaces.NoticeBoardResponseListener;
import com.pelnetra.interfaces.ServiceResponseListener;
import com.pelnetra.model.RestHelper;

import java.net.URL;

public class NoticeboardServiceProxy implements ServiceResponseListener {

    private NoticeBoardResponseListener mListener;
    private RestHelper mRestHelper;

    public NoticeboardServiceProxy(Context ctx, NoticeBoardResponseListener listener) {
        this.mListener = listener;
    }

    public void getNoticeboard(NoticeboardRequest request) {
        // Each call replaces mRestHelper, so finish can cancel only the most recent request.
        mRestHelper = new RestHelper("", "POST", NoticeboardResponse.class, this, request);
        mRestHelper.execute(new URL[0]);
    }


    @Override
    public void failureResponse(String errorMessage) {
        if (mListener != null) {
            mListener.noticeboardResponseFailure(errorMessage);
        }
    }

    @Override
    public void successResponse(Object responseData) {
        if (mListener == null)
            return;
        // The cast assumes the object is the NoticeboardResponse type handed to RestHelper; a null
        // result is reported to the listener as a failure.
        if (responseData != null) {
            mListener.noticeboardResponseSuccess((NoticeboardResponse) responseData);
        } else {
            mListener.noticeboardResponseFailure("No response data");
        }
    }

    public void finish() {
        // cancel(true) may interrupt the running task; nothing is cancelled when the task has
        // finished or no request was started.
        if (mRestHelper != null && mRestHelper.getStatus() != AsyncTask.Status.FINISHED) {
            mRestHelper.cancel(true);
        }
    }


}
