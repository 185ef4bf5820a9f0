/*
 * Holds tt_tech, a list of TTTeacherData, together with the img_url and tot_per strings; all three
 * are read-only here and null until filled.
 */
package com.pelnetra.model.timetable;

import java.util.ArrayList;

public class TTTeacherMasterDataBean {

    private ArrayList<TTTeacherData> tt_tech;
    private String img_url;
    private String tot_per;

    public ArrayList<TTTeacherData> getTt_tech() {
        return tt_tech;
    }

    public String getTot_per() {
        return tot_per;
    }

    public String getImg_url() {
        return img_url;
    }
}
