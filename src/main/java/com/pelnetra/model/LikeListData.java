package com.pelnetra.model;

/**
 * One user who liked a notice: name and photo; read by the liked-users list.
 */
public class LikeListData {

    private String usr_name;
    private String usr_img;

    public String getUsr_name() {
        return usr_name;
    }

    public String getUsr_img() {
        return usr_img;
    }
}
