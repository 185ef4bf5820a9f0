package com.pelnetra.model.Read;

/**
 * Reply of the read/unread count request; its status is read by the count screen.
 */
public class ReadUnreadResponse {

    private String res_stat;
}
