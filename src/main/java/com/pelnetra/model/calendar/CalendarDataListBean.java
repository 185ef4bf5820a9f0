/*
 * Two event lists filled by Gson, this month's in cal_data and the coming ones in cal_next; a
 * missing key leaves that list null rather than empty.
 */
package com.pelnetra.model.calendar;

import java.util.ArrayList;

/**
 * Body of the calendar reply.
 */
public class CalendarDataListBean {

    private ArrayList<CalendarData> cal_data;
    private ArrayList<CalendarData> cal_next;

    public ArrayList<CalendarData> getCal_data() {
        return cal_data;
    }

    public ArrayList<CalendarData> getCal_next() {
        return cal_next;
    }
}
