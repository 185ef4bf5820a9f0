/*
 * Wraps one RecentMessageListBean in res_data, readable through its getter only.
 */
package com.pelnetra.model.recent;

public class RecentMessageList {

    private RecentMessageListBean res_data;

    public RecentMessageListBean getRes_data() {
        return res_data;
    }

}
