/*
 * Carries one recipient row for the delivery lists: a name, an image value with its flag, a
 * message date and a first character, each set and read as a plain string.
 */
package com.pelnetra.model.msgdeliveryusr;

public class UserListData {

    /**
     * first_char is stored as given; nothing here derives it from std_name.
     */
    private String std_name,img,img_flag,msg_dat,first_char;

    public String getStd_name() {
        return std_name;
    }

    public void setStd_name(String std_name) {
        this.std_name = std_name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImg_flag() {
        return img_flag;
    }

    public void setImg_flag(String img_flag) {
        this.img_flag = img_flag;
    }

    public String getMsg_dat() {
        return msg_dat;
    }

    public void setMsg_dat(String msg_dat) {
        this.msg_dat = msg_dat;
    }

    public String getFirst_char() {
        return first_char;
    }

    public void setFirst_char(String first_char) {
        this.first_char = first_char;
    }
}
