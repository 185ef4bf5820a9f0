/*
 * Holds a summary with exactly CashBank's six fields: a total name and string amount, that total
 * in words with a colour, a last sync stamp, and CatList categories with their ItemList rows. The
 * two classes share no base type, so code written for one cannot take the other.
 */
package com.pelnetra.model.financial;

import java.util.ArrayList;

public class ProfitLoss {

    private String cat_tot_name;

    private String cat_tot_amount;

    private String last_sync_dt;

    /**
     * Null until set; the getter hands out the stored list itself, not a copy.
     */
    private ArrayList<CatList> cat_list;

    private String cat_tot_amount_words;

    private String cat_tot_amount_color;

    public String getCat_tot_name() {
        return cat_tot_name;
    }

    public void setCat_tot_name(String cat_tot_name) {
        this.cat_tot_name = cat_tot_name;
    }

    public String getCat_tot_amount() {
        return cat_tot_amount;
    }

    public void setCat_tot_amount(String cat_tot_amount) {
        this.cat_tot_amount = cat_tot_amount;
    }

    public String getLast_sync_dt() {
        return last_sync_dt;
    }

    public void setLast_sync_dt(String last_sync_dt) {
        this.last_sync_dt = last_sync_dt;
    }

    public ArrayList<CatList> getCat_list() {
        return cat_list;
    }

    public void setCat_list(ArrayList<CatList> cat_list) {
        this.cat_list = cat_list;
    }

    public String getCat_tot_amount_words() {
        return cat_tot_amount_words;
    }

    public void setCat_tot_amount_words(String cat_tot_amount_words) {
        this.cat_tot_amount_words = cat_tot_amount_words;
    }

    public String getCat_tot_amount_color() {
        return cat_tot_amount_color;
    }

    public void setCat_tot_amount_color(String cat_tot_amount_color) {
        this.cat_tot_amount_color = cat_tot_amount_color;
    }
}
