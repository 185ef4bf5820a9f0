/*
 * Requests a document list by starting a POST RestHelper with itself as callback, then forwards
 * the result to a DocumentResponseListener. A non-null result is cast to DocumentListResponse; a
 * null one or a failure message goes to documentResponseFailure.
 */
package com.pelnetra.model.documentList;

import android.content.Context;

import com.pelnetra.interfaces.ServiceResponseListener;
import com.pelnetra.model.RestHelper;

/**
 * Proxy class for Document
 */
public class DocumentServiceProxy implements ServiceResponseListener {

    private DocumentResponseListener mListener;
    private RestHelper mRestHelper;

    public DocumentServiceProxy(Context mContext, DocumentResponseListener mListener) {
        this.mListener = mListener;
    }

    public void getDocumentList(GetDocumentListRequest mRequest) {
        mRestHelper = new RestHelper("", "POST", DocumentListResponse.class, this, mRequest);
        mRestHelper.execute();

    }

    /**
     * Callbacks are dropped when no listener was given, so a null listener is allowed.
     */
    @Override
    public void failureResponse(String statusMsg) {
        if (mListener != null) {
            mListener.documentResponseFailure(statusMsg);
        }
    }

    @Override
    public void successResponse(Object response) {
        if (mListener != null) {
            if (response != null) {
                // The cast relies on RestHelper producing the type passed as
                // DocumentListResponse.class.
                DocumentListResponse mResponse = (DocumentListResponse) response;
                mListener.documentResponseSuccess(mResponse);
            } else {
                mListener.documentResponseFailure("No response data");
            }

        }
    }
}
