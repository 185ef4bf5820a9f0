/*
 * Wraps res_data, here a list of TTClassMasterDataBean entries rather than a single object.
 */
package com.pelnetra.model.timetable;

import java.util.ArrayList;

public class TTClassMasterData {

    private ArrayList<TTClassMasterDataBean> res_data;

    public ArrayList<TTClassMasterDataBean> getRes_data() {
        return res_data;
    }
}
