/*
 * One row of the absence breakdown, tied to a class section by class_sec_id, with a name and count
 * strings.
 */
package com.pelnetra.model.attendance;

public class StudentAbsentListData {
    private String name;
    private String tot;
    /**
     * The getters for prs and abs are named getPres and getAbst, so renaming a field does not
     * rename its getter, or the reverse.
     */
    private String prs;
    private String abs;
    private String lat;

    public String getName() {
        return name;
    }

    public String getTot() {
        return tot;
    }

    public String getPres() {
        return prs;
    }

    public String getAbst() {
        return abs;
    }

    public String getLat() {
        return lat;
    }

    public String getClass_sec_id() {
        return class_sec_id;
    }

    public void setClass_sec_id(String class_sec_id) {
        this.class_sec_id = class_sec_id;
    }

    private String class_sec_id;
}
