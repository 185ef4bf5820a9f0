/*
 * Wraps a single TTDayMasterDataBean under res_data; the getter returns null if it is unset.
 */
package com.pelnetra.model.timetable;

public class TTDayMasterData {

    private TTDayMasterDataBean res_data;

    public TTDayMasterDataBean getRes_data() {
        return res_data;
    }
}
