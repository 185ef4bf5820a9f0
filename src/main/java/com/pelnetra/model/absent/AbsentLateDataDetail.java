package com.pelnetra.model.absent;

/**
 * One row of a student's absences: a month header (days "H", dates the month) or a day with its
 * date and count.
 */
public class AbsentLateDataDetail {

    private String days;
    private String dates;
    private String cnt;

    public String getDays() {
        return days;
    }

    public String getDates() {
        return dates;
    }

    public String getCnt() {
        return cnt;
    }
}
