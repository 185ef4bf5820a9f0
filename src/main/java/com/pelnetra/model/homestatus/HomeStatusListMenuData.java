package com.pelnetra.model.homestatus;

/**
 * One key/value pair of a home menu entry (counters, ids, flags).
 */
public class HomeStatusListMenuData {

    private String data_key;
    private String data_value;

    public String getData_key() {
        return data_key;
    }

    public String getData_value() {
        return data_value;
    }
}
