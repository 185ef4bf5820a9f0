package com.pelnetra.model.financial;

/**
 * Receives the outcome of FinancialListServiceProxy.
 */
public interface FinancialListListener {

    void onFinanacialListSuccess(FinancialResponse response);

    void onFinancialListFailure(String message);
}
