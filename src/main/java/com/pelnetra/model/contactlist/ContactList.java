package com.pelnetra.model.contactlist;

/**
 * Reply of the staff and student contact list requests: the contacts in res_data.
 */
public class ContactList {

    private String res_stat;
    private ContactListBean res_data;

    public ContactListBean getRes_data() {
        return res_data;
    }
}
