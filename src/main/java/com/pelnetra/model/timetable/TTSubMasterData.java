/*
 * Wraps a single TTSubMasterDataBean under res_data, which is null if never filled.
 */
package com.pelnetra.model.timetable;

public class TTSubMasterData {

    private TTSubMasterDataBean res_data;

    public TTSubMasterDataBean getRes_data() {
        return res_data;
    }
}
