/*
 * Posts a PostAssignments payload through AssignmentRestHelper and relays the string reply to a
 * ClassDiaryResponseListener. postClassDiary creates and starts a new helper, giving it
 * ClassDiaryResponse as the response type and this proxy as its callback. The helper then calls
 * failureResponse or successResponse here. finish cancels the current helper if it is still
 * running.
 */
package com.pelnetra.model.classdiary;

import android.content.Context;
import android.os.AsyncTask;

import com.pelnetra.interfaces.ClassDiaryServiceResponseListener;
import com.pelnetra.model.Assignmodel.AssignmentRestHelper;
import com.pelnetra.model.Assignmodel.PostAssignments;

public class ClassDiaryServiceProxy implements ClassDiaryServiceResponseListener
{

    private ClassDiaryResponseListener mListener;
    private AssignmentRestHelper mRestHelper;
    public ClassDiaryServiceProxy(Context context, ClassDiaryResponseListener listener)
    {
        mListener=listener;
    }

    public void postClassDiary(PostAssignments postAssignment)
    {
        String url ="";
        mRestHelper = new AssignmentRestHelper(url,"POST",ClassDiaryResponse.class,this,postAssignment);
        mRestHelper.execute();
    }




    @Override
    public void failureResponse(String errorMessage) {
        if(mListener!=null)
        {
            mListener.ResponseFailure(errorMessage);
        }
    }

    @Override
    public void successResponse(String data)
    {
        if(mListener!=null)
        {
            // A null reply becomes a failure with the message No response data, so ResponseSuccess
            // never receives null.
            if(data!=null)
            {
                mListener.ResponseSuccess(data);
            }
            else
            {
                mListener.ResponseFailure("No response data");
            }
        }

    }
    public void finish()
    {
        // Only the helper from the latest postClassDiary call is tracked; an earlier one is not
        // cancelled.
        if(mRestHelper!=null && mRestHelper.getStatus()!= AsyncTask.Status.FINISHED)
        {
            mRestHelper.cancel(true);
        }
    }

}
