package com.pelnetra.model.Read;

import java.util.List;

/**
 * Payload under res_data of the read/unread reply: the recipients' names, read and unread.
 */
public class ReadUnreadData {

    private List<String> read;
    private List<String> unread;

    public List<String> getRead() {
        return read;
    }

    public List<String> getUnread() {
        return unread;
    }
}
