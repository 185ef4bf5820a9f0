/*
 * Holds one fee collection summary: a total amount and a date, plus separate breakdowns by class,
 * by mode and by category. It also holds an unpaid-group value and a list of FeeUnpaidGroup
 * entries. The class only stores values through getters and setters. It does no arithmetic and
 * never checks that the breakdowns add up to the total. Any field may be null until it is set, and
 * the list getters return the stored list objects rather than copies.
 */
package com.pelnetra.model.adminfeeactivity;

import java.util.ArrayList;

public class FeeCollection {

    /**
     * The total is a String, so callers must parse it before comparing or summing it against the
     * breakdown lists.
     */
    private String totalCollectionAmount;
    private String date;
    /**
     * The class, mode and category breakdowns are three independent lists with their own element
     * types. Nothing links their entries to each other.
     */
    private ArrayList<ClassWiseCollection> classWiseCollectionAmount;
    private ArrayList<ModeWiseCollection> modeWiseCollectionAmount;
    private ArrayList<CategoryWiseCollection> categoryWiseCollectionAmount;
    /**
     * unpaidGroup is a single string kept apart from unpaidGroupCollectionList. The code does not
     * tie them together.
     */
    private String unpaidGroup;
    private ArrayList<FeeUnpaidGroup> unpaidGroupCollectionList;

    public String getTotalCollectionAmount() {
        return totalCollectionAmount;
    }

    public void setTotalCollectionAmount(String totalCollectionAmount) {
        this.totalCollectionAmount = totalCollectionAmount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ArrayList<ClassWiseCollection> getClassWiseCollectionAmount() {
        return classWiseCollectionAmount;
    }

    public void setClassWiseCollectionAmount(ArrayList<ClassWiseCollection> classWiseCollectionAmount) {
        this.classWiseCollectionAmount = classWiseCollectionAmount;
    }

    public ArrayList<ModeWiseCollection> getModeWiseCollectionAmount() {
        return modeWiseCollectionAmount;
    }

    public void setModeWiseCollectionAmount(ArrayList<ModeWiseCollection> modeWiseCollectionAmount) {
        this.modeWiseCollectionAmount = modeWiseCollectionAmount;
    }

    public ArrayList<CategoryWiseCollection> getCategoryWiseCollectionAmount() {
        return categoryWiseCollectionAmount;
    }

    public void setCategoryWiseCollectionAmount(ArrayList<CategoryWiseCollection> categoryWiseCollectionAmount) {
        this.categoryWiseCollectionAmount = categoryWiseCollectionAmount;
    }

    public String getUnpaidGroup() {
        return unpaidGroup;
    }

    public void setUnpaidGroup(String unpaidGroup) {
        this.unpaidGroup = unpaidGroup;
    }

    public ArrayList<FeeUnpaidGroup> getUnpaidGroupCollectionList() {
        return unpaidGroupCollectionList;
    }

    public void setUnpaidGroupCollectionList(ArrayList<FeeUnpaidGroup> unpaidGroupCollectionList) {
        this.unpaidGroupCollectionList = unpaidGroupCollectionList;
    }
}
