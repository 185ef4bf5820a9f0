/*
 * Callback pair the multipart diary proxies use to report a failure message or a parsed upload
 * response.
 */
package com.pelnetra.model.classdiary;

public interface ClassDiaryUploadResponseListener {
    public  void ResponseFailure(String error);
    public void ResponseSuccess(ClassDiiaryUploadResponse obj);
}
