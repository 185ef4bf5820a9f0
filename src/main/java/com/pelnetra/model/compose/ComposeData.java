/*
 * Holds the parts of a composed message: the msg_ fields, lnk_url, m_tit, m_txt and target user
 * ids. Its camel-case accessors store and return each value unchanged.
 */
package com.pelnetra.model.compose;

import java.util.ArrayList;

public class ComposeData {
    /**
     * The fields have no access modifier, so any code in com.pelnetra.model.compose can read and
     * write them directly, bypassing the accessors.
     */
    String msg_id;

    String msg_text;

    String msg_typ;

    String lnk_url;

    String  m_tit;

    String m_txt;

    /**
     * setTarUsers keeps the passed list itself, not a copy. Later changes the caller makes to that
     * list show up here, and getTarUsers returns the same list.
     */
    ArrayList<String> tar_users;

    public String getMsgText() {

        return msg_text;
    }

    public void setMsgText(String description) {

        msg_text = description;
    }

    public String getMsgTyp() {

        return msg_typ;
    }

    public void setMsgTyp(String chmsgtyp) {

        msg_typ = chmsgtyp;
    }

    public ArrayList<String> getTarUsers() {

        return tar_users;
    }

    public void setTarUsers(ArrayList<String> tarusers) {

        tar_users = tarusers;
    }

    public void setMsgId(String msgid) {

        msg_id = msgid;
    }

    public String getMsgId(){
        return msg_id;
    }

    public String getLnkUrl() {
        return lnk_url;
    }

    public void setLnkUrl(String strlnk_url) {
        this.lnk_url = strlnk_url;
    }

    public String getMTit() {
        return m_tit;
    }

    public void setMTit(String strtit){
        this.m_tit = strtit;
    }

    public String getMTxt() {
        return m_txt;
    }

    public void setMTxt(String strtxt){
        this.m_txt = strtxt;
    }


}
