/*
 * Holds one message-list entry as eleven string fields exposed through getters only; nothing in
 * the class assigns them, so each stays null unless filled from outside by reflection, as a JSON
 * mapper does.
 */
package com.pelnetra.model.messagelist;

public class MessageListData {

    /**
     * Counts such as del_cnt and tot_cnt are strings too, so callers must parse them and cope with
     * null before doing arithmetic.
     */
    private String msg_id,msg_type,msg_cont,msg_catg,del_cnt,tot_cnt,
            msg_tsmp,lang_code,msg_src,msg_tar_head,msg_sta;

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

    public String getDel_cnt() {
        return del_cnt;
    }

    public String getTot_cnt() {
        return tot_cnt;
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
