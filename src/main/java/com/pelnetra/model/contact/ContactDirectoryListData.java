/*
 * Holds one contact directory entry as nine strings and exposes them through getters only.
 */
package com.pelnetra.model.contact;

/**
 * No method here assigns a field, so every getter returns null unless the private fields are
 * filled by means other than this class's own methods.
 */
public class ContactDirectoryListData {
    private String con_addr;

    private String con_aphn;

    private String con_cid;

    private String con_dept;

    private String con_dphn;

    private String con_email;

    private String con_fax;

    private String con_lphb;

    private String con_name;

    public String getCon_cid() {
        return con_cid;
    }

    public String getCon_name() {
        return con_name;
    }

    public String getCon_dept() {
        return con_dept;
    }

    public String getCon_dphn() {
        return con_dphn;
    }

    public String getCon_aphn() {
        return con_aphn;
    }

    public String getCon_lphb() {
        return con_lphb;
    }

    public String getCon_addr() {
        return con_addr;
    }

    public String getCon_email() {
        return con_email;
    }

    public String getCon_fax() {
        return con_fax;
    }
}
