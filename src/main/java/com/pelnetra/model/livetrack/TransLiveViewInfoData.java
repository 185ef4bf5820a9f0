package com.pelnetra.model.livetrack;

/**
 * Status of the live map (stat) and the message to show for it.
 */
public class TransLiveViewInfoData {

    private String stat;
    private String msg;

    public String getStat() {
        return stat;
    }

    public String getMsg() {
        return msg;
    }
}
