package com.pelnetra.model.Uploadattched;

import android.content.Context;
import android.os.AsyncTask;

import com.pelnetra.activities.ComposeActivityContent;
import com.pelnetra.dialogs.CountDownDialogContent;
import com.pelnetra.interfaces.ServiceResponseListener;

import java.util.ArrayList;

/**
 * Starts a multipart upload of an UploadAttched object and a list of Pathcontent entries through
 * MultiPartUploadHelper, and reports the outcome to a VirtualResponseListener. doModify hands the
 * helper this proxy as callback, together with the context and a CountDownDialogContent. The
 * helper then calls successResponse or failureResponse, and finish cancels an upload that has not
 * finished.
 */
public class AddMultiPartServiceProxy implements ServiceResponseListener {
    private VirtualResponseListener mvirtualresponseListener;

    private MultiPartUploadHelper mHelper;

    public AddMultiPartServiceProxy(ComposeActivityContent activityContent, VirtualResponseListener virtualResponseListener) {
        mvirtualresponseListener = virtualResponseListener;
    }

    @Override
    public void failureResponse(String message) {
        if (mvirtualresponseListener != null)
            mvirtualresponseListener.VirtualResponseFailure(message);
    }

    @Override
    public void successResponse(Object obj) {
        // The result is cast to BaseResponseUpload without a null check, so a null result arrives
        // at the listener as null.
        if (mvirtualresponseListener != null)
            mvirtualresponseListener.VirtualResponseSuccess((BaseResponseUpload) obj);
    }

    public void doModify(UploadAttched addModify, ArrayList<Pathcontent> imageList, Context context, CountDownDialogContent dialog) {
        // The count 1 and the part name "lib_files" are fixed here, not taken from the caller. A
        // new helper is built per call because an AsyncTask runs only once.
        mHelper = new MultiPartUploadHelper(this, addModify, imageList, 1, "lib_files", context, dialog);
        mHelper.execute();
    }

    public void finish() {
        if (mHelper != null && mHelper.getStatus() != AsyncTask.Status.FINISHED) {
            mHelper.cancel(true);
        }
    }
}
