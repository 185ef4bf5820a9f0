/*
 * Sends a document request as a POST through RestHelper and passes the outcome to a
 * DocumentResponseListener. Each call to documentRequest builds a new helper and gives it this
 * proxy as the callback, so the result comes back through successResponse or failureResponse. A
 * null listener makes both callbacks do nothing. A null response object is reported as a failure
 * with a fixed message.
 */
package com.pelnetra.model.addvirtualdoc;

import android.content.Context;

import com.pelnetra.interfaces.ServiceResponseListener;
import com.pelnetra.model.RestHelper;
import com.pelnetra.model.virtualContactList.GetDocumentRequest;

import java.net.URL;

public class DocumentRequestServiceProxy implements ServiceResponseListener {
    private RestHelper mRestHelper;
    private DocumentResponseListener mListener;

    public DocumentRequestServiceProxy(Context context, DocumentResponseListener listener) {
        this.mListener = listener;
    }

    public void documentRequest(GetDocumentRequest request) {
        // A new helper is built on every call, and the field keeps only the latest one.
        // DocumentResponse.class tells the helper which type to produce, and successResponse
        // relies on that for its cast.
        mRestHelper = new RestHelper("", "POST",
                DocumentResponse.class, this, request);
        mRestHelper.execute(new URL[0]);
    }

    @Override
    public void failureResponse(String msg) {
        if (mListener != null) {
            mListener.DocumentResponseFailure(msg);
        }
    }

    @Override
    public void successResponse(Object responseObject) {
        if (mListener != null) {
            // An empty result is turned into a failure, so the listener's success method never
            // receives null.
            if (responseObject != null) {
                mListener.DocumentResponseSuccess((DocumentResponse) responseObject);
            } else {
                mListener.DocumentResponseFailure("No response data");
            }

        }

    }


}
