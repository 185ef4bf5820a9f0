/*
 * Posts one OnlineClassAttendanceRequest through a RestHelper background task and forwards the
 * result to a StudentAttendanceListResponseListener. postAttendanceStatus starts the task with
 * this proxy as its callback. failureResponse passes the message on, and successResponse casts the
 * result to StudentAttendanceStatusResponse.
 */
package com.pelnetra.model.onlineclass.onlineclasststudentlist;

import android.os.AsyncTask;

import com.pelnetra.activities.OnlineClassStudentListActivity;
import com.pelnetra.interfaces.ServiceResponseListener;
import com.pelnetra.model.RestHelper;

import java.net.URL;

public class AttendanceUpdateListServiceProxy implements ServiceResponseListener {
    StudentAttendanceListResponseListener mListener;
    private RestHelper mRestHelper;

    public AttendanceUpdateListServiceProxy(OnlineClassStudentListActivity onlineClassStudentListActivity,
                                            StudentAttendanceListResponseListener listener) {
        this.mListener = listener;
    }

    @Override
    public void failureResponse(String failureResponse) {
        if (mListener != null) {
            mListener.responseFailure(failureResponse);
        }
    }

    public void postAttendanceStatus(OnlineClassAttendanceRequest attendanceRequest) {

        mRestHelper = new RestHelper("", "POST", StudentAttendanceStatusResponse.class, this, attendanceRequest);

        mRestHelper.execute(new URL[0]);
    }

    @Override
    public void successResponse(Object response) {
        if (mListener != null) {
            // There is no null check here, so a null response reaches responseSuccess as null
            // instead of becoming a failure.
            mListener.responseSuccess((StudentAttendanceStatusResponse) response);
        }
    }

    /**
     * Cancels only the task from the latest postAttendanceStatus call, and only while it is
     * unfinished.
     */
    public void finish() {
        if (mRestHelper != null && mRestHelper.getStatus() != AsyncTask.Status.FINISHED) {
            mRestHelper.cancel(true);
        }
    }
}
