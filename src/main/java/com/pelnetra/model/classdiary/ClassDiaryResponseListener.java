/*
 * Callback pair ClassDiaryServiceProxy uses to report a failure message or a string payload.
 */
package com.pelnetra.model.classdiary;

public interface ClassDiaryResponseListener {
    public  void ResponseFailure(String error);
    public void ResponseSuccess(String obj);
}
