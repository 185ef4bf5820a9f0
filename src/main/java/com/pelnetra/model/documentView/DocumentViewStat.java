package com.pelnetra.model.documentView;

/**
 * One status of a document (or of its users) offered for picking; stat_status holds "Y" when it is picked.
 */
public class DocumentViewStat {

    private String stat_code;
    private String stat_name;
    private String stat_color;
    private String stat_status;

    public String getStat_code() {
        return stat_code;
    }

    public void setStat_code(String stat_code) {
        this.stat_code = stat_code;
    }

    public String getStat_name() {
        return stat_name;
    }

    public void setStat_name(String stat_name) {
        this.stat_name = stat_name;
    }

    public String getStat_color() {
        return stat_color;
    }

    public void setStat_color(String stat_color) {
        this.stat_color = stat_color;
    }

    public String getStat_status() {
        return stat_status;
    }

    public void setStat_status(String stat_status) {
        this.stat_status = stat_status;
    }
}
