/*
 * One substitution row made of eight strings: class_nm, per_nm, subj_nm, leav_tech_name,
 * recom_tech_name, recom_tech_id, subs_id and sub_stat, all read-only here.
 */
package com.pelnetra.model.timetable;

public class TTSubSepcificDataBean {

    private String class_nm;
    private String per_nm;
    private String leav_tech_name;
    private String recom_tech_name;
    /**
     * subs_id and recom_tech_id are separate strings, and nothing in this class ties either id to
     * the name fields.
     */
    private String subs_id;
    private String recom_tech_id;
    /**
     * sub_stat is plain text; this class does not interpret or restrict its values.
     */
    private String sub_stat;
    private String subj_nm;

    public String getClass_nm() {
        return class_nm;
    }

    public String getPer_nm() {
        return per_nm;
    }

    public String getLeav_tech_name() {
        return leav_tech_name;
    }

    public String getSubs_id() {
        return subs_id;
    }

    public String getRecom_tech_name() {
        return recom_tech_name;
    }

    public String getRecom_tech_id() {
        return recom_tech_id;
    }

    public String getSub_stat() {
        return sub_stat;
    }

    public String getSubj_nm() {
        return subj_nm;
    }
}
