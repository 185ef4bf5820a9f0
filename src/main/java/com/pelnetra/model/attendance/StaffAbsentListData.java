package com.pelnetra.model.attendance;

/**
 * One absent or late staff member.
 */
public class StaffAbsentListData {

    private String name;

    public String getName() {
        return name;
    }
}
