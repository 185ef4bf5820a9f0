package com.pelnetra.model.livetrack;

/**
 * Reply of getLiveData: the school's position, the buses and a status, in res_data.
 */
public class TransLiveViewData {

    private String res_stat;
    private TransLiveViewDataBean res_data;

    public TransLiveViewDataBean getRes_data() {
        return res_data;
    }
}
