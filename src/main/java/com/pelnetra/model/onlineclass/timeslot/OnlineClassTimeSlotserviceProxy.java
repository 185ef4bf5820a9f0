/*
 * Runs an OnlineClassTimeSlotRequest as a POST through a RestHelper, an AsyncTask, and relays the
 * outcome to an OnlineClassTimeSlotResponseListener. The helper gets this proxy as its
 * ServiceResponseListener, so results return through successResponse or failureResponse. Each
 * request replaces mRestHelper, so finish can only cancel the latest one.
 */
package com.pelnetra.model.onlineclass.timeslot;

import android.content.Context;
import android.os.AsyncTask;

import com.pelnetra.interfaces.ServiceResponseListener;
import com.pelnetra.model.RestHelper;

public class OnlineClassTimeSlotserviceProxy implements ServiceResponseListener {

    private OnlineClassTimeSlotResponseListener mListener;
    private RestHelper mRestHelper;



    public OnlineClassTimeSlotserviceProxy(Context context, OnlineClassTimeSlotResponseListener listener) {
        this.mListener = listener;
    }

    public void getTimeSlotAvailablity(OnlineClassTimeSlotRequest onlineClassTimeSlotRequest) {
        mRestHelper = new RestHelper("", "POST", OnlineClassTimeSlotResponse.class, this, onlineClassTimeSlotRequest);
        mRestHelper.execute();
    }

    @Override
    public void failureResponse(String failureresponse) {
        if (mListener != null) {
            mListener.responseTimeSlotFailure(failureresponse);
        }
    }

    @Override
    public void successResponse(Object response) {
        if (mListener != null) {
            // A null success is turned into a failure with a fixed message, so the success
            // callback never gets null.
            if (response == null) {
                mListener.responseTimeSlotFailure("No response data");
            } else {
                mListener.responseTimeSlotSuccess((OnlineClassTimeSlotResponse) response);
            }
        }
    }

    public void finish() {
        if (mRestHelper != null && mRestHelper.getStatus() != AsyncTask.Status.FINISHED) {
            mRestHelper.cancel(true);
        }
    }
}
