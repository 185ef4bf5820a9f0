/*
 * Uploads a ModifyRequest with its attached files through MultiPartUploadDiaryHelper and relays
 * the result to a ClassDiaryUploadResponseListener. Each doModify call creates and starts a new
 * helper and stores it in mHelper, replacing any earlier one. The helper reports back through
 * failureResponse or successResponse on this proxy. finish cancels the most recent helper if it
 * has not finished, which stops an upload whose caller is going away.
 */
package com.pelnetra.model.classdiary;

import android.os.AsyncTask;

import com.pelnetra.activities.ComposeClassDiaryActivity;
import com.pelnetra.interfaces.ServiceResponseListener;
import com.pelnetra.model.Path;
import com.pelnetra.model.Uploadattched.ModifyRequest;

import java.util.ArrayList;

public class ClassDiaryModifyMultiPartServiceProxy implements ServiceResponseListener
{

    private ClassDiaryUploadResponseListener mLoginresponseListener;
    private MultiPartUploadDiaryHelper mHelper;
    public ClassDiaryModifyMultiPartServiceProxy(ComposeClassDiaryActivity context, ClassDiaryUploadResponseListener listener)
    {
        mLoginresponseListener = listener;
    }

    public void doModify(ModifyRequest modifyRequest, ArrayList<Path> filePathList)
    {
        // The files are sent under the part name msg_files.
        mHelper = new MultiPartUploadDiaryHelper(this,modifyRequest,filePathList,1,"msg_files");
        mHelper.execute();
    }


    @Override
    public void failureResponse(String errorMessage)
    {
        if(mLoginresponseListener!=null)
        {
            mLoginresponseListener.ResponseFailure(errorMessage);


        }
    }
    public void finish()
    {
        // Only the most recent helper is tracked, so an upload started by an earlier doModify call
        // is not cancelled here.
        if(mHelper!=null && mHelper.getStatus()!= AsyncTask.Status.FINISHED)
        {
            mHelper.cancel(true);
        }
    }

    @Override
    public void successResponse(Object obj)
    {
        if(mLoginresponseListener!=null)
        {
            // Success payloads are cast to ClassDiiaryUploadResponse; a null payload is passed on
            // as null.
            mLoginresponseListener.ResponseSuccess((ClassDiiaryUploadResponse) obj);

        }

    }
}
