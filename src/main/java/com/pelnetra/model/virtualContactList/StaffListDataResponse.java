package com.pelnetra.model.virtualContactList;

import java.util.ArrayList;

/**
 * Body of the staff list reply.
 */
public class StaffListDataResponse {

    private ArrayList<StaffListData> staff_details;

    public ArrayList<StaffListData> getStaff_details() {
        return staff_details;
    }
}
