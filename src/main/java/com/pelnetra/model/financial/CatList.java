/*
 * Holds one category row: a name, a string amount, a float share drawn against fill and empty bar
 * colours, and its nested ItemList rows. Implementing Serializable lets it pass through Java
 * serialization, which also needs every ItemList to be Serializable, as it is.
 */
package com.pelnetra.model.financial;

import java.io.Serializable;
import java.util.ArrayList;

public class CatList implements Serializable {

    private String cat_name;

    private String cat_amount;

    /**
     * A primitive float, so it reads 0.0 when never set rather than null; no range is enforced
     * here.
     */
    private float perc;

    private String bar_fill_color;

    private String bar_empty_color;

    /**
     * Each category carries its own item rows.
     */
    private ArrayList<ItemList> item_list;

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getCat_amount() {
        return cat_amount;
    }

    public void setCat_amount(String cat_amount) {
        this.cat_amount = cat_amount;
    }

    public float getPerc() {
        return perc;
    }

    public void setPerc(float perc) {
        this.perc = perc;
    }

    public String getBar_fill_color() {
        return bar_fill_color;
    }

    public void setBar_fill_color(String bar_fill_color) {
        this.bar_fill_color = bar_fill_color;
    }

    public String getBar_empty_color() {
        return bar_empty_color;
    }

    public void setBar_empty_color(String bar_empty_color) {
        this.bar_empty_color = bar_empty_color;
    }

    public ArrayList<ItemList> getItem_list() {
        return item_list;
    }

    public void setItem_list(ArrayList<ItemList> item_list) {
        this.item_list = item_list;
    }

}
