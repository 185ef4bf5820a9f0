/*
 * Forwards the results of a multipart assignment upload to a VirtualResponseListener. doModify
 * starts a MultiPartUploadHelper task with this object as its callback. The task's success or
 * failure comes back through successResponse or failureResponse, and each is passed on to the
 * listener given at construction. finish cancels the task most recently started by doModify if it
 * has not finished yet.
 */
package com.pelnetra.model.Assignmodel;

import android.content.Context;
import android.os.AsyncTask;

import com.pelnetra.activities.ComposeActivityAssign;
import com.pelnetra.dialogs.CountDownDialogAssign;
import com.pelnetra.interfaces.ServiceResponseListener;
import com.pelnetra.model.Uploadattched.BaseResponseUpload;
import com.pelnetra.model.Uploadattched.Pathcontent;
import com.pelnetra.model.Uploadattched.VirtualResponseListener;

import java.net.URL;
import java.util.ArrayList;

public class AddMultiPartServiceProxy implements ServiceResponseListener {
    private MultiPartUploadHelper mHelper;
    private VirtualResponseListener mvirtualresponseListener;


    public AddMultiPartServiceProxy(ComposeActivityAssign mactivitycontex, VirtualResponseListener mreponsehandler) {

        this.mvirtualresponseListener = mreponsehandler;

    }

    @Override
    public void failureResponse(String errorMessage) {
        if (mvirtualresponseListener != null)
            mvirtualresponseListener.VirtualResponseFailure(errorMessage);

    }

    @Override
    public void successResponse(Object responseData) {
        if (mvirtualresponseListener != null)
            mvirtualresponseListener.VirtualResponseSuccess((BaseResponseUpload) responseData);

    }

    public void doModify(PostAssignments request, ArrayList<Pathcontent> pathList, Context mcontext, CountDownDialogAssign mdialog,String status) {
        // A status of "Send" uses upload type 1, which sends every file with an indexed part name
        // such as assignment_files[0], assignment_files[1]. Any other status uses type 0, which
        // sends only the first file, under the plain name assignment_files.
        if (status.equals("Send")) {
            mHelper = new MultiPartUploadHelper(this, request, pathList, 1, "assignment_files", mcontext, mdialog);
            // The URL array is empty because the helper's doInBackground ignores its parameters
            // and posts to a fixed endpoint.
            mHelper.execute(new URL[0]);
        } else {
            mHelper = new MultiPartUploadHelper(this, request, pathList, 0, "assignment_files", mcontext,mdialog);
            mHelper.execute(new URL[0]);

        }


    }


    /**
     * Only the task from the latest doModify call is tracked. Once cancelled, AsyncTask skips
     * onPostExecute, so neither listener callback fires.
     */
    public void finish() {
        if (mHelper != null) {

            if (mHelper.getStatus() != AsyncTask.Status.FINISHED) {
                mHelper.cancel(true);
            }


        }
    }
}
