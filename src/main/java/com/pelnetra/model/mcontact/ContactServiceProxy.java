/*
 * Runs the contact-list request. getContactList starts a RestHelper POST that produces a
 * ContactResponse, with this proxy as its ServiceResponseListener. The callbacks forward results
 * to the ContactResponseListener. Each call replaces the stored task, and finish cancels that task
 * unless it has already finished.
 */
package com.pelnetra.model.mcontact;

import android.content.Context;
import android.os.AsyncTask;

import com.pelnetra.interfaces.ContactResponseListener;
import com.pelnetra.interfaces.ServiceResponseListener;
import com.pelnetra.model.RestHelper;

public class ContactServiceProxy implements ServiceResponseListener{
    private ContactResponseListener mListener;
    private RestHelper mRestHelper;

    public ContactServiceProxy(Context context, ContactResponseListener listener){
        mListener = listener;
    }

    public void getContactList(ContactRequest rmsLoginRequest){
        mRestHelper = new RestHelper("",
                "POST", ContactResponse.class, this, rmsLoginRequest);
        mRestHelper.execute();
    }
    @Override
    public void failureResponse(String response) {
        if(mListener != null){
            mListener.contactResponseFailure(response);
        }
    }
    /**
     * The response is cast and passed on without a null check, so a null result reaches
     * contactresponseSuccess as null.
     */
    @Override
    public void successResponse(Object response) {
        if(mListener != null){
            mListener.contactresponseSuccess((ContactResponse) response);
        }
    }
    public void finish(){
        if(mRestHelper != null && mRestHelper.getStatus() != AsyncTask.Status.FINISHED)
            mRestHelper.cancel(true);
    }
}
