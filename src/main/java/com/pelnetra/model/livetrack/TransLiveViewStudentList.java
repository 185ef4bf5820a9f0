/*
 * Read-only row of live-tracking data made of fifteen strings, from stud_id, stud_name and
 * vehicle_id to lat, lng, tra_dat, tra_tim and node_key, each exposed only by a getter. Nothing in
 * the class assigns the fields, so each one stays null unless something outside the class sets it.
 */
package com.pelnetra.model.livetrack;

public class TransLiveViewStudentList {
    private String stud_id,stud_name,upd_tim,stud_img,vehicle_id,vno,dr_name,loc,loc_addr,status,lat,lng,tra_dat,tra_tim,node_key;

    public String getStud_id() {
        return stud_id;
    }

    public String getStud_name() {
        return stud_name;
    }

    public String getStud_img() {
        return stud_img;
    }

    public String getVehicle_id() {
        return vehicle_id;
    }

    public String getVno() {
        return vno;
    }

    public String getDr_name() {
        return dr_name;
    }

    public String getLoc() {
        return loc;
    }

    public String getLoc_addr() {
        return loc_addr;
    }

    public String getStatus() {
        return status;
    }

    /**
     * lat and lng are stored as strings, so callers must parse them before using them as numbers.
     */
    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getTra_dat() {
        return tra_dat;
    }

    public String getTra_tim() {
        return tra_tim;
    }

    public String getUpd_tim() {
        return upd_tim;
    }

    public String getNode_key() {
        return node_key;
    }
}
