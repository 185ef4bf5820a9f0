/*
 * Holds one comment's fields as strings that start null and are filled through setters. Comments
 * are identified by id alone: two instances are equal when their com_id values match ignoring
 * case. List lookups such as contains or indexOf therefore match a comment whatever its other
 * fields hold.
 */
package com.pelnetra.model.comment;

public class CommentListData {

    private String usr_nam;

    private String usr_img;

    private String com_time;


    private String com_cont;


    private String com_id;

    private String edi_del_acc;


    public String getUsr_nam() {
        return usr_nam;
    }

    public void setUsr_nam(String usr_nam) {
        this.usr_nam = usr_nam;
    }

    public String getUsr_img() {
        return usr_img;
    }

    public void setUsr_img(String usr_img) {
        this.usr_img = usr_img;
    }

    public String getCom_time() {
        return com_time;
    }

    public void setCom_time(String com_time) {
        this.com_time = com_time;
    }

    public String getCom_cont() {
        return com_cont;
    }

    public void setCom_cont(String com_cont) {
        this.com_cont = com_cont;
    }

    public String getCom_id() {
        return com_id;
    }

    public void setCom_id(String com_id) {
        this.com_id = com_id;
    }

    public String getEdi_del_acc() {
        return edi_del_acc;
    }

    public void setEdi_del_acc(String edi_del_acc) {
        this.edi_del_acc = edi_del_acc;
    }
    /**
     * Compares only com_id, ignoring case. Any argument that is not a CommentListData, null
     * included, gives false. The argument's com_id must be non-null because it is read first; a
     * null com_id on this instance simply yields false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CommentListData) {
            CommentListData cd = (CommentListData) obj;
            return cd.getCom_id().equalsIgnoreCase(this.com_id);
        } else {
            return false;
        }
    }
}
