package com.pelnetra.model.filter;

import java.util.ArrayList;

/**
 * Reply of the noticeboard filter request: the filter entries (m_cd, m_nm, m_img, m_st) in
 * res_data.
 */
public class FilterResponse {

    private String res_stat;
    private ArrayList<FilterResponseData> res_data;

    public ArrayList<FilterResponseData> getRes_data() {
        return res_data;
    }
}
