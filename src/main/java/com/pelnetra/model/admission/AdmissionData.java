package com.pelnetra.model.admission;

/**
 * Reply of the admission request: the application totals in res_data.
 */
public class AdmissionData {

    private String res_stat;
    private AdmissionDataBean res_data;

    public AdmissionDataBean getRes_data() {
        return res_data;
    }
}
