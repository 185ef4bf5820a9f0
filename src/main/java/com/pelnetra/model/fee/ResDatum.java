package com.pelnetra.model.fee;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One academic year with unpaid fees: label and value of the year, unpaid amount and percent,
 * its colour and the unpaid amounts per head.
 */
public class ResDatum {

    @SerializedName("acc_yr_lbl")
    private String accYrLbl;
    @SerializedName("acc_yr_val")
    private String accYrVal;
    @SerializedName("unpaid_per")
    private String unpaidPer;
    @SerializedName("unpaid_val")
    private String unpaidVal;
    @SerializedName("block_clr")
    private String blockClr;
    @SerializedName("unpaid_list")
    private List<UnpaidList> unpaidList;

    public String getAccYrLbl() {
        return accYrLbl;
    }

    public String getAccYrVal() {
        return accYrVal;
    }

    public String getUnpaidPer() {
        return unpaidPer;
    }

    public String getUnpaidVal() {
        return unpaidVal;
    }

    public String getBlockClr() {
        return blockClr;
    }

    public List<UnpaidList> getUnpaidList() {
        return unpaidList;
    }
}
