/*
 * Mutable record of eight string fields with a getter and setter for each; the setters store
 * values as given, with no trimming, validation or null check.
 */
package com.pelnetra.model.studentlistlibrary;

public class StudentConList {

    private String con_id;
    /**
     * The capital N in con_Name is kept in its accessors getCon_Name and setCon_Name, so any code
     * that maps by name must match that spelling.
     */
    private String con_Name;
    private String con_code;
    private String con_desc;
    /**
     * dob, prof_img, mob_no and b_grp are kept as raw text, so any date or number parsing falls to
     * the caller.
     */
    private String dob;
    private String prof_img;
    private String mob_no;
    private String b_grp;


    public String getCon_id() {
        return con_id;
    }

    public void setCon_id(String con_id) {
        this.con_id = con_id;
    }

    public String getCon_Name() {
        return con_Name;
    }

    public void setCon_Name(String con_Name) {
        this.con_Name = con_Name;
    }

    public String getCon_code() {
        return con_code;
    }

    public void setCon_code(String con_code) {
        this.con_code = con_code;
    }

    public String getCon_desc() {
        return con_desc;
    }

    public void setCon_desc(String con_desc) {
        this.con_desc = con_desc;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getProf_img() {
        return prof_img;
    }

    public void setProf_img(String prof_img) {
        this.prof_img = prof_img;
    }

    public String getMob_no() {
        return mob_no;
    }

    public void setMob_no(String mob_no) {
        this.mob_no = mob_no;
    }

    public String getB_grp() {
        return b_grp;
    }

    public void setB_grp(String b_grp) {
        this.b_grp = b_grp;
    }
}
