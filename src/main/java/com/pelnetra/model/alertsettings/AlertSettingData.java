package com.pelnetra.model.alertsettings;

/**
 * Reply of getAlertData_v1: the alert rows, the unmapped routes and the screen flags, in
 * res_data.
 */
public class AlertSettingData {

    private String res_stat;
    private AlertSettigsDataBean res_data;

    public AlertSettigsDataBean getRes_data() {
        return res_data;
    }
}
