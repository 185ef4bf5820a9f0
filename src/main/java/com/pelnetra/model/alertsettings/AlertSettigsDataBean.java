package com.pelnetra.model.alertsettings;

import java.util.ArrayList;

/**
 * Body of the alert settings reply: com_alert_type and com_delete_stat ("Y") switch the
 * SMS alert and route columns on.
 */
public class AlertSettigsDataBean {

    private ArrayList<AlertSettingDataList> alert_data;
    private ArrayList<AlertSettingUnMappDataList> unmap_data;
    private String com_alert_type;
    private String com_delete_stat;

    public ArrayList<AlertSettingDataList> getAlert_data() {
        return alert_data;
    }

    public ArrayList<AlertSettingUnMappDataList> getUnmap_data() {
        return unmap_data;
    }

    public String getCom_alert_type() {
        return com_alert_type;
    }

    public String getCom_delete_stat() {
        return com_delete_stat;
    }
}
