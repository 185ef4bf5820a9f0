/*
 * Gathers the content post's fields through setters only. None is read back here, so each value
 * reaches the request body only when the object is serialized, and any field never set stays null.
 */
package com.pelnetra.model.Uploadattched;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of the content post (postContentLib, uploadAssignment). Each field is sent under its own
 * name; the media go out as mid_dat.
 */
public class ModifyRequest {

    private String api_name;
    private String inst_key;
    private String app_key;
    private String sch_id;
    private String con_id;
    private String con_tit;
    private String con_desc;
    private String sub_id;
    private String is_sch;
    private String sch_dt;
    private String sch_tm;
    /**
     * The key on the wire comes from this field's name, not from setMidDat, so renaming the field
     * changes what the server receives.
     */
    private List<media_data> mid_dat;
    private ArrayList<String> tar_users;
    private ArrayList<String> del_up_id;

    public void setApi_name(String api_name) {
        this.api_name = api_name;
    }

    public void setInst_key(String inst_key) {
        this.inst_key = inst_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public void setSch_id(String sch_id) {
        this.sch_id = sch_id;
    }

    public void setCon_id(String con_id) {
        this.con_id = con_id;
    }

    public void setCon_tit(String con_tit) {
        this.con_tit = con_tit;
    }

    public void setCon_desc(String con_desc) {
        this.con_desc = con_desc;
    }

    public void setSub_id(String sub_id) {
        this.sub_id = sub_id;
    }

    public void setIs_sch(String is_sch) {
        this.is_sch = is_sch;
    }

    public void setSch_dt(String sch_dt) {
        this.sch_dt = sch_dt;
    }

    public void setSch_tm(String sch_tm) {
        this.sch_tm = sch_tm;
    }

    public void setMidDat(List<media_data> mid_dat) {
        this.mid_dat = mid_dat;
    }

    /**
     * Stores the caller's list object itself rather than a copy, so edits to that list made before
     * serialization show up in the body. setMidDat and setDel_up_id do the same.
     */
    public void setTar_users(ArrayList<String> tar_users) {
        this.tar_users = tar_users;
    }

    public void setDel_up_id(ArrayList<String> del_up_id) {
        this.del_up_id = del_up_id;
    }
}
