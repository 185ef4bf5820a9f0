/*
 * Sends a BookMarkRequest as a POST through RestHelper and forwards the outcome to a
 * BookMarkResponseListener. bookmark starts the helper, and RestHelper then calls back
 * failureResponse or successResponse on this object, which relay to the listener. A null listener
 * makes both callbacks do nothing.
 */
package com.pelnetra.model.bookmark;

import android.content.Context;

import com.pelnetra.interfaces.ServiceResponseListener;
import com.pelnetra.model.RestHelper;

public class BookMarkServiceProxy implements ServiceResponseListener
{
    private RestHelper mRestHelper;
    private BookMarkResponseListener mListener;
    /**
     * The context argument is not kept; only the listener is stored.
     */
    public BookMarkServiceProxy(Context context, BookMarkResponseListener listener)
    {
        mListener = listener;
    }

    public void bookmark(BookMarkRequest loginrequest)
    {
        String url ="";
        mRestHelper = new RestHelper(url,"POST",BookMarkResponse.class,this,loginrequest);
        mRestHelper.execute();
    }
    @Override
    public void failureResponse(String errorMessage)
    {
        if(mListener!=null)
        {
            mListener.bookmarkResponseFailure(errorMessage);
        }
    }
    @Override
    public void successResponse(Object data)
    {
        if(mListener!=null)
        {
            // A null payload is turned into a failure with the message No response data, so the
            // listener's success method never receives null.
            if(data!=null)
            {
                mListener.bookmarkResponseSuccess((BookMarkResponse) data);
            }
            else
            {
                mListener.bookmarkResponseFailure("No response data");
            }
        }

    }

}
