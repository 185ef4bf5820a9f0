/*
 * Relays attachment-upload callbacks to a VirtualResponseListener for the class diary compose
 * screen. failureResponse and successResponse pass the result on only when a listener is set, and
 * a success payload is cast to BaseResponseUpload. finish cancels the MultiPartUploadDiaryHelper
 * held in mHelper if it is still running. doModify compares the modify string against Send and
 * starts no request itself.
 */
package com.pelnetra.model.classdiary;

import android.content.Context;
import android.os.AsyncTask;

import com.pelnetra.activities.ComposeClassDiaryActivity;
import com.pelnetra.dialogs.CountDownDialogDiary;
import com.pelnetra.interfaces.ServiceResponseListener;
import com.pelnetra.model.Assignmodel.PostAssignments;
import com.pelnetra.model.Uploadattched.BaseResponseUpload;
import com.pelnetra.model.Uploadattched.Pathcontent;
import com.pelnetra.model.Uploadattched.VirtualResponseListener;

import java.util.ArrayList;

public class AddClassDiaryAttachementtServiceProxy implements ServiceResponseListener {
    private VirtualResponseListener mvirtualresponseListener;
    private MultiPartUploadDiaryHelper mHelper;

    /**
     * The activity argument is not stored; only the listener is kept.
     */
    public AddClassDiaryAttachementtServiceProxy(ComposeClassDiaryActivity virtualClassroomActivity, VirtualResponseListener listener) {
        this.mvirtualresponseListener = listener;
    }

    public void doModify(PostAssignments model, ArrayList<Pathcontent> path, Context context, CountDownDialogDiary countDownDialog, String modify) {

        modify.equals("Send");

    }


    @Override
    public void failureResponse(String errorMessage) {
        if (mvirtualresponseListener != null) {
            mvirtualresponseListener.VirtualResponseFailure(errorMessage);
            System.out.println("errorMessage" + errorMessage);
        }
    }


    public void finish() {
        // Cancelling with true allows the running worker to be interrupted; a null or finished
        // helper is left alone.
        if (mHelper != null && mHelper.getStatus() != AsyncTask.Status.FINISHED) {
            mHelper.cancel(true);
        }
    }

    @Override
    public void successResponse(Object obj) {
        if (mvirtualresponseListener != null) {
            // The cast throws ClassCastException if the payload is of any other type.
            mvirtualresponseListener.VirtualResponseSuccess((BaseResponseUpload) obj);

        }
    }
}
