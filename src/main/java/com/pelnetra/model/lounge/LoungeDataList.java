package com.pelnetra.model.lounge;

/**
 * Reply of the lounge list request: the shared documents in res_data.
 */
public class LoungeDataList {

    private String res_stat;
    private LoungeDataListBean res_data;

    public LoungeDataListBean getRes_data() {
        return res_data;
    }
}
