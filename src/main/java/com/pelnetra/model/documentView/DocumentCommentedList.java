/*
 * Plain mutable holder of five string fields for one entry in a document's comment list. It is
 * filled through setters and read back through getters, with no logic or checks.
 */
package com.pelnetra.model.documentView;

public class DocumentCommentedList {
    private String u_img;
    private String u_nam;
    private String u_tsp_dt;
    private String u_tsp_tm;
    private String u_com;

    /**
     * The empty no-arg constructor leaves every field null until its setter runs.
     */
    public DocumentCommentedList(){

    }

    public String getU_img() {
        return u_img;
    }

    public void setU_img(String u_img) {
        this.u_img = u_img;
    }

    public String getU_nam() {
        return u_nam;
    }

    public void setU_nam(String u_nam) {
        this.u_nam = u_nam;
    }

    public String getU_tsp_dt() {
        return u_tsp_dt;
    }

    public void setU_tsp_dt(String u_tsp_dt) {
        this.u_tsp_dt = u_tsp_dt;
    }

    public String getU_tsp_tm() {
        return u_tsp_tm;
    }

    public void setU_tsp_tm(String u_tsp_tm) {
        this.u_tsp_tm = u_tsp_tm;
    }

    public String getU_com() {
        return u_com;
    }

    public void setU_com(String u_com) {
        this.u_com = u_com;
    }
}
