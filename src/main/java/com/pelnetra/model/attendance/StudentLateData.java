package com.pelnetra.model.attendance;

/**
 * Late students block of the attendance summary: counts (strings) and the dashboard text.
 */
public class StudentLateData {

    private String tot;
    private String boys;
    private String girls;
    private String dashbrd;

    public String getTot() {
        return tot;
    }

    public String getBoys() {
        return boys;
    }

    public String getGirls() {
        return girls;
    }

    public String getDashbrd() {
        return dashbrd;
    }
}
