/*
 * Uploads a feedback reply with its files through MultiPartUploadHelper and relays the result to a
 * VirtualResponseListener. doModify starts the upload, the helper calls successResponse or
 * failureResponse here, and finish cancels an unfinished upload.
 */
package com.pelnetra.model.feedback;

import android.content.Context;
import android.os.AsyncTask;

import com.pelnetra.interfaces.ServiceResponseListener;
import com.pelnetra.model.BaseResponse;
import com.pelnetra.model.Path;
import com.pelnetra.model.addvirtualdoc.VirtualResponseListener;
import com.pelnetra.model.compose.MultiPartUploadHelper;

import java.util.ArrayList;

public class ReplyMultiPartServiceProxy implements ServiceResponseListener {

    private MultiPartUploadHelper mHelper;
    private VirtualResponseListener mvirtualresponseListener;

    public ReplyMultiPartServiceProxy(Context activity, VirtualResponseListener mlistener) {
        this.mvirtualresponseListener = mlistener;

    }
    @Override
    public void failureResponse(String Message) {
        if (mvirtualresponseListener != null)
            mvirtualresponseListener.VirtualResponseFailure(Message);
    }

    @Override
    public void successResponse(Object mResponse) {

        if (mvirtualresponseListener != null) {
            // A null response is passed on unchanged rather than reported as a failure, because
            // casting null to BaseResponse succeeds.
            mvirtualresponseListener.VirtualResponseSuccess((BaseResponse) mResponse);
        }
    }

    public void doModify(FeedBackReplyRequest mRequest, ArrayList<Path> mPath) {
        // Each call builds a new helper and replaces the earlier reference, so finish can cancel
        // only the latest upload.
        mHelper = new MultiPartUploadHelper(this, mRequest, mPath, 1, "msg_files");
        mHelper.execute();
    }

    public void finish() {

        if (mHelper != null && mHelper.getStatus() != AsyncTask.Status.FINISHED)
            mHelper.cancel(true);
    }
}
