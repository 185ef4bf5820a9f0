/*
 * The success reply carries only res_stat, so implementers learn the outcome, not updated
 * attendance data.
 */
package com.pelnetra.model.onlineclass.onlineclasststudentlist;

/**
 * Receives the outcome of AttendanceUpdateListServiceProxy.
 */
public interface StudentAttendanceListResponseListener {

    void responseSuccess(StudentAttendanceStatusResponse response);

    void responseFailure(String message);
}
