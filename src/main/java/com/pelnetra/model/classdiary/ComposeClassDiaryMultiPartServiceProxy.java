/*
 * Posts a new diary entry with its files through MultiPartUploadDiaryHelper and relays the parsed
 * reply to a ClassDiaryUploadResponseListener. Each doPost call creates and starts a new helper
 * and stores it, so that finish can cancel it while it is still running. The helper calls
 * failureResponse or successResponse on this proxy, and each one forwards only when a listener is
 * set.
 */
package com.pelnetra.model.classdiary;

import android.content.Context;
import android.os.AsyncTask;

import com.pelnetra.interfaces.ServiceResponseListener;
import com.pelnetra.model.Assignmodel.PostAssignments;
import com.pelnetra.model.Path;

import java.util.ArrayList;

public class ComposeClassDiaryMultiPartServiceProxy implements ServiceResponseListener
{

    private ClassDiaryUploadResponseListener mLoginresponseListener;
    private MultiPartUploadDiaryHelper mMultiPartUploadHelper;

    public ComposeClassDiaryMultiPartServiceProxy(Context context, ClassDiaryUploadResponseListener listener)
    {
        mLoginresponseListener=listener;
    }

    public void doPost(PostAssignments postAssignment, ArrayList<Path> path)
    {
        // Files go under the part name assignment_files, unlike the modify proxy, which uses
        // msg_files.
        mMultiPartUploadHelper = new MultiPartUploadDiaryHelper(this,postAssignment,path,1,"assignment_files");
        mMultiPartUploadHelper.execute();
    }

    @Override
    public void failureResponse(String errorMessage)
    {
        if(mLoginresponseListener!=null)
        {
            mLoginresponseListener.ResponseFailure(errorMessage);
        }
    }

    @Override
    public void successResponse(Object obj)
    {
       if(mLoginresponseListener!=null)
       {
           // A payload of any other type makes this cast throw ClassCastException.
           mLoginresponseListener.ResponseSuccess((ClassDiiaryUploadResponse) obj);

       }
    }
    public void finish()
    {
        // Cancelling with true allows the running upload to be interrupted; a null or finished
        // helper is left alone.
        if(mMultiPartUploadHelper!=null && mMultiPartUploadHelper.getStatus()!= AsyncTask.Status.FINISHED)
        {
            mMultiPartUploadHelper.cancel(true);
        }
    }
}
