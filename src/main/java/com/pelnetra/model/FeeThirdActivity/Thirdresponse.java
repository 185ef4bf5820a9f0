/*
 * Gson fills one student's row of the unpaid-fee reply. Every value arrives as a String, including
 * the amount and the colour, so any number or colour must be parsed by its reader.
 */
package com.pelnetra.model.FeeThirdActivity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One student with unpaid fees: name, photo, details ("label: value"), colour, unpaid amount
 * and the unpaid amounts per head.
 */
public class Thirdresponse {

    @SerializedName("stu_name")
    private String stuName;
    @SerializedName("stu_img")
    private String stuImg;
    @SerializedName("stu_det")
    private String stuDet;
    @SerializedName("block_clr")
    private String blockClr;
    @SerializedName("unpaid_val")
    private String unpaidVal;
    /**
     * Stays null when the reply has no unpaid_list key; an empty JSON array gives an empty list
     * instead.
     */
    @SerializedName("unpaid_list")
    private List<UnpaidList> unpaidList;

    public String getStuName() {
        return stuName;
    }

    public String getStuImg() {
        return stuImg;
    }

    public String getStuDet() {
        return stuDet;
    }

    public String getBlockClr() {
        return blockClr;
    }

    public String getUnpaidVal() {
        return unpaidVal;
    }

    public List<UnpaidList> getUnpaidList() {
        return unpaidList;
    }
}
