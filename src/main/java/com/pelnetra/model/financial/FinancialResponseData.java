/*
 * Holds the profit_loss and cash_bank objects of res_data under their key names, exposed through
 * getters only.
 */
package com.pelnetra.model.financial;

/**
 * Body of the financial statement reply.
 */
public class FinancialResponseData {

    private ProfitLoss profit_loss;
    private CashBank cash_bank;

    public ProfitLoss getProfit_loss() {
        return profit_loss;
    }

    public CashBank getCash_bank() {
        return cash_bank;
    }
}
