package com.pelnetra.model.documentList;

/**
 * One attachment of a document in the list: its thumbnail and file URL.
 */
public class DocumentAttributes {

    private String d_img;
    private String d_url;

    public String getD_img() {
        return d_img;
    }

    public String getD_url() {
        return d_url;
    }
}
