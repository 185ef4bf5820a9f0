package com.pelnetra.model.contact;

/**
 * Reply of the contact directory request: the contacts in res_data.
 */
public class ContactDirectoryList {

    private String res_stat;
    private ContactDirectoryListBean res_data;

    public ContactDirectoryListBean getRes_data() {
        return res_data;
    }
}
