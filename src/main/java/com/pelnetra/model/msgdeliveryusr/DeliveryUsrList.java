/*
 * Groups a message's delivery summary: four counts plus a type value, all strings, and four lists
 * of UserListData entries for failed, delivered, not-delivered and all recipients. Every member is
 * a plain getter or setter, so the object is filled field by field and read back as is.
 */
package com.pelnetra.model.msgdeliveryusr;

import java.util.ArrayList;

public class DeliveryUsrList {

    /**
     * Counts are stored apart from the lists below; nothing here keeps, for example, del_cnt equal
     * to del_list.size().
     */
    private String tot_cnt, del_cnt, fail_cnt, ndlr_cnt, type_V;

    /**
     * Setters keep the caller's list reference rather than a copy, and getters return that same
     * reference, so changes made through either side show up in this object.
     */
    private ArrayList<UserListData> fail_list,del_list,nodlr_list,tot_usr_list;

    public String getTot_cnt() {
        return tot_cnt;
    }

    public void setTot_cnt(String tot_cnt) {
        this.tot_cnt = tot_cnt;
    }

    public String getDel_cnt() {
        return del_cnt;
    }

    public void setDel_cnt(String del_cnt) {
        this.del_cnt = del_cnt;
    }

    public String getFail_cnt() {
        return fail_cnt;
    }

    public void setFail_cnt(String fail_cnt) {
        this.fail_cnt = fail_cnt;
    }

    public String getNdlr_cnt() {
        return ndlr_cnt;
    }

    public void setNdlr_cnt(String ndlr_cnt) {
        this.ndlr_cnt = ndlr_cnt;
    }

    public String getType_V() {
        return type_V;
    }

    public void setType_V(String type_V) {
        this.type_V = type_V;
    }

    public ArrayList<UserListData> getFail_list() {
        return fail_list;
    }

    public void setFail_list(ArrayList<UserListData> fail_list) {
        this.fail_list = fail_list;
    }

    public ArrayList<UserListData> getDel_list() {
        return del_list;
    }

    public void setDel_list(ArrayList<UserListData> del_list) {
        this.del_list = del_list;
    }

    public ArrayList<UserListData> getNodlr_list() {
        return nodlr_list;
    }

    public void setNodlr_list(ArrayList<UserListData> nodlr_list) {
        this.nodlr_list = nodlr_list;
    }

    public ArrayList<UserListData> getTot_usr_list() {
        return tot_usr_list;
    }

    public void setTot_usr_list(ArrayList<UserListData> tot_usr_list) {
        this.tot_usr_list = tot_usr_list;
    }
}
