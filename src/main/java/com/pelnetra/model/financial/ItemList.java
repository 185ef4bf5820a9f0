/*
 * Holds one item row inside a CatList: a name, a string amount, the amount in words, a float share
 * with its display text, and the bar fill and empty colours. It is Serializable so it can travel
 * with its parent CatList.
 */
package com.pelnetra.model.financial;

import java.io.Serializable;

public class ItemList implements Serializable {

    private String item_name;

    private String item_amount;

    private float perc;

    private String bar_fill_color;

    private String bar_empty_color;

    private String perc_txt;

    private String item_amount_words;

    /**
     * Leaves every String null and perc at 0, so the object is filled through setters.
     */
    public ItemList() {

    }

    /**
     * Parameter order differs from field order: perc comes fifth, after both colours, then the
     * amount in words, then the perc text, so ("Fees", "500", fill, empty, 25f, "five hundred",
     * "25%") sets perc to 25 and perc_txt to "25%"; swapping the last two strings still compiles.
     */
    public ItemList(String item_name, String item_amount, String bar_fill_color, String bar_empty_color, float perc,String item_amount_words, String perc_txt) {

        this.item_name = item_name;
        this.item_amount = item_amount;
        this.bar_fill_color = bar_fill_color;
        this.bar_empty_color = bar_empty_color;
        this.perc = perc;
        this.perc_txt = perc_txt;
        this.item_amount_words = item_amount_words;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getItem_amount() {
        return item_amount;
    }

    public void setItem_amount(String item_amount) {
        this.item_amount = item_amount;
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

    public void setItem_amount_words(String item_amount_words) {
        this.item_amount_words = item_amount_words;
    }

    public String getItem_amount_words() {
        return item_amount_words;
    }

    public String getPerc_txt() {
        return perc_txt;
    }

    public void setPerc_txt(String perc_txt) {
        this.perc_txt = perc_txt;
    }
}
