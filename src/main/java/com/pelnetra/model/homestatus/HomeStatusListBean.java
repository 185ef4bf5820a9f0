/*
 * Holds a home-status result as a list of HomeStatusListData entries plus String values, all read
 * through getters. Only eng_txtlmt, oth_txtlmt and is_call_option can also be set from outside.
 */
package com.pelnetra.model.homestatus;

import java.util.ArrayList;

public class HomeStatusListBean {
    public ArrayList<HomeStatusListData> getMenu_list() {
        return menu_list;
    }

    private ArrayList<HomeStatusListData> menu_list;

    public String getSch_name() {
        return sch_name;
    }

    private String sch_name;

    public String getSch_logo() {
        return sch_logo;
    }

    private String sch_logo;

    public String getStart_month() {
        return start_month;
    }
    private String start_month;

    public String getStart_year() {
        return start_year;
    }
    private String start_year;

    public String getSocket_url() {
        return socket_url;
    }

    private String socket_url;

    /**
     * Every value here is a String, so a caller that wants a number or a yes/no from one must
     * convert it itself and handle null when the field was never filled.
     */
    private String eng_txtlmt;
    private String oth_txtlmt;
    private String is_call_option;
    private String allow_download_nb_cg_videos;

    public String getEng_txtlmt() {
        return eng_txtlmt;
    }

    public void setEng_txtlmt(String eng_txtlmt) {
        this.eng_txtlmt = eng_txtlmt;
    }

    public String getOth_txtlmt() {
        return oth_txtlmt;
    }

    public void setOth_txtlmt(String oth_txtlmt) {
        this.oth_txtlmt = oth_txtlmt;
    }

    public String getIs_call_option() {
        return is_call_option;
    }

    public void setIs_call_option(String is_call_option) {
        this.is_call_option = is_call_option;
    }

    public String getAllow_download_nb_cg_videos() {
        return allow_download_nb_cg_videos;
    }

}
