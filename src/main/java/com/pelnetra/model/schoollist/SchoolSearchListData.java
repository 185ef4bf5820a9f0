/*
 * Describes one school in a search list by sch_name, sch_locat, sch_id and its lang_dat entries,
 * all read-only here and null until something outside this class fills them.
 */
package com.pelnetra.model.schoollist;

import java.util.ArrayList;

public class SchoolSearchListData {

    private String sch_name;
    private String sch_locat;
    private String sch_id;
    private ArrayList<SchoolLanguage> lang_dat;

    public String getSch_name() {
        return sch_name;
    }

    public String getSch_locat() {
        return sch_locat;
    }

    public String getSch_id() {
        return sch_id;
    }

    public ArrayList<SchoolLanguage> getLang_dat() {
        return lang_dat;
    }
}
