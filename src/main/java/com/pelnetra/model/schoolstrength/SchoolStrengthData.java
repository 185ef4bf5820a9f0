/*
 * Wraps the school strength payload under res_data; getRes_data returns null if it was never
 * filled.
 */
package com.pelnetra.model.schoolstrength;

public class SchoolStrengthData {

    private SchoolStrengthDataBean res_data;

    public SchoolStrengthDataBean getRes_data() {
        return res_data;
    }
}
