package com.pelnetra.model.calendar;

/**
 * One calendar event: its date (yyyy-MM-dd) and its text (HTML).
 */
public class CalendarData {

    private String cal_dat;
    private String cal_msg;

    public String getCal_dat() {
        return cal_dat;
    }

    public String getCal_msg() {
        return cal_msg;
    }
}
