/*
 * Carries one class section's id and display name; AttendanceDataBean keeps a list of these in its
 * class_list field.
 */
package com.pelnetra.model.attendance;

public class AttendanceClassListData {
    private String class_sec_id;
    private String class_sec_name;

    public String getClass_sec_id() {
        return class_sec_id;
    }

    public void setClass_sec_id(String class_sec_id) {
        this.class_sec_id = class_sec_id;
    }

    public String getClass_sec_name() {
        return class_sec_name;
    }

    public void setClass_sec_name(String class_sec_name) {
        this.class_sec_name = class_sec_name;
    }
}
