/*
 * Carries one row of a contact list as eight strings, each returned unchanged by its getter.
 */
package com.pelnetra.model.contactlist;

/**
 * With no setters or constructor logic, every getter yields null unless the private fields are
 * filled from outside this class's methods.
 */
public class ContactListData {

    private String con_id;

    private String con_Name;

    private String con_code;

    private String con_desc;

    private String dept_name;

    private String mob_no;

    private String prof_img;

    private String std_name;

    public String getStd_name() {
        return std_name;
    }

    public String getCon_id() {
        return con_id;
    }

    public String getCon_Name() {
        return con_Name;
    }

    public String getCon_code() {
        return con_code;
    }

    public String getCon_desc() {
        return con_desc;
    }

    public String getDept_name() {
        return dept_name;
    }

    public String getMob_no() {
        return mob_no;
    }

    public String getProf_img() {
        return prof_img;
    }
}
