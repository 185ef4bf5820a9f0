/*
 * Holds emails as one string; splitting it into separate addresses is left to the caller.
 */
package com.pelnetra.model.timetable;

public class TTLoadSubEmailDataBean {

    private String emails;

    public String getEmails() {
        return emails;
    }
}
