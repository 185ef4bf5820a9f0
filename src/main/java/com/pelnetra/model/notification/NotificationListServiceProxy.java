/*
 * Sends a notification-list request as a POST through a RestHelper and passes the parsed
 * NotificationResponse or an error message to a NotificationListListener. getNotificationList
 * starts the request, the two ServiceResponseListener overrides deliver the outcome, and finish
 * stops a request that is still running.
 */
package com.pelnetra.model.notification;

import android.content.Context;
import android.os.AsyncTask;

import com.pelnetra.interfaces.ServiceResponseListener;
import com.pelnetra.model.RestHelper;

public class NotificationListServiceProxy implements ServiceResponseListener
{
    private RestHelper mRestHelper;

    NotificationListListener mListener;
    public NotificationListServiceProxy(Context context,NotificationListListener listener)
    {

        this.mListener=listener;
    }
    public void getNotificationList(NotificationRequest request)
    {

        // Each call replaces mRestHelper, so finish can cancel only the most recent request.
        mRestHelper=new RestHelper("", "POST",NotificationResponse.class,this,request);
        mRestHelper.execute();
    }
    @Override
    public void failureResponse(String message)
    {
        if(mListener!=null)
        {

            mListener.onNotificationListFailure(message);
        }

    }

    @Override
    public void successResponse(Object response)

    {

        if(mListener!=null)
        {

            mListener.onNotificationListSuccess((NotificationResponse) response);
        }

    }

    public void finish()
    {
        // Does nothing before the first request or once the task is FINISHED; cancel(true) allows
        // a running background thread to be interrupted.
        if ((mRestHelper != null) && (mRestHelper.getStatus() != AsyncTask.Status.FINISHED))
        {
            mRestHelper.cancel(true);
        }
    }
}
