package com.pelnetra.model.financial;

/**
 * Reply of the financial statement request: the profit and loss and the cash and bank
 * statements in res_data.
 */
public class FinancialResponse {

    private String res_stat;
    private FinancialResponseData res_data;

    public FinancialResponseData getRes_data() {
        return res_data;
    }
}
