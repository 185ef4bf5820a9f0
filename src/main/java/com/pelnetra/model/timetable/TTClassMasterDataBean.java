/*
 * One class master entry with class_nm, class_id and cls_key, all strings that are exposed
 * read-only and null until filled from outside.
 */
package com.pelnetra.model.timetable;

public class TTClassMasterDataBean {

    private String class_nm;
    private String class_id;
    private String cls_key;

    public String getClass_id() {
        return class_id;
    }

    public String getClass_nm() {
        return class_nm;
    }

    public String getCls_key() {
        return cls_key;
    }
}
