package com.pelnetra.model.calendar;

/**
 * Reply of getCalendarData: this month's and the coming events, in res_data.
 */
public class CalendarDataList {

    private String res_stat;
    private CalendarDataListBean res_data;

    public CalendarDataListBean getRes_data() {
        return res_data;
    }
}
