/*
 * Starts a POST request through RestHelper and relays the outcome to a
 * DocumentViewResponseListener. RestHelper calls back successResponse or failureResponse on this
 * proxy, which casts a non-null result to DocumentViewResponse and reports a null result as a
 * failure.
 */
package com.pelnetra.model.documentView;

import android.content.Context;

import com.pelnetra.interfaces.ServiceResponseListener;
import com.pelnetra.model.RestHelper;

public class DocumentViewServiceProxy implements ServiceResponseListener {

    private DocumentViewResponseListener mListener;

    private RestHelper mRestHelper;

    public DocumentViewServiceProxy(Context mContext, DocumentViewResponseListener mListener) {
        this.mListener = mListener;
    }


    public void getDocumentViewList(DocumentViewRequest mRequest) {

        // Each call builds a new RestHelper and replaces any earlier one in mRestHelper; the
        // Context argument is never stored.
        mRestHelper = new RestHelper("", "POST", DocumentViewResponse.class,
                this, mRequest);
        mRestHelper.execute();
    }


    @Override
    public void successResponse(Object mResponse) {
        // With a null listener the result is dropped without notice.
        if (mListener != null) {
            if (mResponse != null)
                mListener.documentViewResponseSuccess((DocumentViewResponse) mResponse);
            else
                mListener.documentViewResponseFailure("No response data");
        }
    }

    @Override
    public void failureResponse(String Message) {
        if (mListener != null) {
            mListener.documentViewResponseFailure(Message);
        }
    }
}
