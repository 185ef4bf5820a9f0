/*
 * Holds one notification entry: the user's name and image, the notification time and text, and an
 * nb_id, all strings with plain accessors.
 */
package com.pelnetra.model.noticeboard;

public class NotificationData {

    /**
     * Accessor names differ from the fields; a reflection mapper such as Gson binds keys like
     * usr_name and not_time to these fields.
     */
    String usr_name, usr_img, not_time,not_text, nb_id;

    public String getNb_id() {
        return nb_id;
    }

    public void setNb_id(String nb_id) {
        this.nb_id = nb_id;
    }

    public String getNotificationTime() {
        return not_time;
    }

    public void setNotificationTime(String not_time) {
        this.not_time = not_time;
    }

    public String getNotificationText() {
        return not_text;
    }

    public void setNotificationText(String not_text) {
        this.not_text = not_text;
    }

    public String getUserName() {
        return usr_name;
    }

    public void setUserName(String usr_name) {
        this.usr_name = usr_name;
    }

    public String getUserImage() {
        return usr_img;
    }

    public void setUserImage(String usr_img) {
        this.usr_img = usr_img;
    }
}
