/*
 * Groups two lists of RecentMessageListData, ss_msg and hw_msg; each getter returns the stored
 * list itself, which may be null.
 */
package com.pelnetra.model.recent;

import java.util.ArrayList;

public class RecentMessageListBean {
    private ArrayList<RecentMessageListData> ss_msg;
    private ArrayList<RecentMessageListData> hw_msg;


    public ArrayList<RecentMessageListData> getSs_msg() {
        return ss_msg;
    }
    public ArrayList<RecentMessageListData> getHw_msg() {
        return hw_msg;
    }

}
