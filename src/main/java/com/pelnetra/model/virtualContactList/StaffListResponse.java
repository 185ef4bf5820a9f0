package com.pelnetra.model.virtualContactList;

/**
 * Reply of the staff list request: the staff offered for picking in res_data.
 */
public class StaffListResponse {

    private String res_stat;
    private StaffListDataResponse res_data;

    public StaffListDataResponse getRes_data() {
        return res_data;
    }
}
