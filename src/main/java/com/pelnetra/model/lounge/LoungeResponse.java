package com.pelnetra.model.lounge;

/**
 * Reply of LoungeServiceProxy.getLounge (getLoungeData_v3): the status and, in res_data, one page
 * of lounge posts with the seq_code of the next page.
 */
public class LoungeResponse {

    private String res_stat;
    private LoungeResponseData res_data;

    public String getRes_stat() {
        return res_stat;
    }

    public LoungeResponseData getRes_data() {
        return res_data;
    }
}
