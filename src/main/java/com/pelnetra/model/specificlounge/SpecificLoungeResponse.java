/*
 * Read-only holder of a reply's status string and its body, which reuses the general lounge reply
 * type.
 */
package com.pelnetra.model.specificlounge;

import com.pelnetra.model.lounge.LoungeResponseData;

/**
 * Reply of SpecificLoungeServiceProxy (getSpecificLounge): the post in res_data.msg_list.
 */
public class SpecificLoungeResponse {

    private String res_stat;
    /**
     * Same body type as the lounge list reply.
     */
    private LoungeResponseData res_data;

    public String getRes_stat() {
        return res_stat;
    }

    public LoungeResponseData getRes_data() {
        return res_data;
    }
}
