/*
 * Holds one message entry as nine String fields, exposed only through getters, so once built an
 * instance cannot be changed through its own methods.
 */
package com.pelnetra.model.recent;

/**
 * Every value, including msg_tsmp, is kept as a String, so any parsing or comparison beyond text
 * is up to the caller.
 */
public class RecentMessageListData {

    private String msg_id;
    private String msg_type;
    private String msg_src;
    private String msg_tar_head;
    private String msg_sta;
    private String msg_cont;
    private String msg_catg;
    private String msg_tsmp;
    private String lang_code;

    public String getMsg_id() {
        return msg_id;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public String getMsg_cont() {
        return msg_cont;
    }

    public String getMsg_catg() {
        return msg_catg;
    }

    public String getMsg_tsmp() {
        return msg_tsmp;
    }

    public String getLang_code() {
        return lang_code;
    }

    public String getMsg_src() {
        return msg_src;
    }

    public String getMsg_tar_head() {
        return msg_tar_head;
    }

    public String getMsg_sta() {
        return msg_sta;
    }
}
