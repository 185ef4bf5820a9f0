package com.pelnetra.model.homestatus;

/**
 * Reply of getHomeStatus: the school's header and its menu list in res_data.
 */
public class HomeStatusList {

    private String res_stat;
    private HomeStatusListBean res_data;

    public HomeStatusListBean getRes_data() {
        return res_data;
    }
}
