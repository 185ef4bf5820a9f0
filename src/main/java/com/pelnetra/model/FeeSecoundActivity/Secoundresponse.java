package com.pelnetra.model.FeeSecoundActivity;

import com.google.gson.annotations.SerializedName;

/**
 * One class section of an academic year with unpaid fees. Its only readers are the
 * second-screen adapter and the PDF report: label, class and section ids (sent on to the
 * student screen), unpaid amount and colour.
 */
public class Secoundresponse {

    @SerializedName("tar_lbl")
    private String tarLbl;
    @SerializedName("class_id")
    private String classId;
    @SerializedName("sec_id")
    private String secId;
    @SerializedName("unpaid_val")
    private String unpaidVal;
    @SerializedName("block_clr")
    private String blockClr;

    public String getTarLbl() {
        return tarLbl;
    }

    public String getClassId() {
        return classId;
    }

    public String getSecId() {
        return secId;
    }

    public String getUnpaidVal() {
        return unpaidVal;
    }

    public String getBlockClr() {
        return blockClr;
    }
}
