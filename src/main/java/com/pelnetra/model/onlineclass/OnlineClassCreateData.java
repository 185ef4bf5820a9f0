package com.pelnetra.model.onlineclass;

/**
 * Payload under res_data of the postLiveClass reply.
 */
public class OnlineClassCreateData {

    private String flg;
    private String msg;

    public String getFlg() {
        return flg;
    }

    public String getMsg() {
        return msg;
    }
}
