package com.pelnetra.model.documentView;

/**
 * One attachment of a viewed document: its thumbnail and file URL.
 */
public class DocumentViewAttributes {

    private String d_img;
    private String d_url;

    public String getD_img() {
        return d_img;
    }

    public String getD_url() {
        return d_url;
    }
}
