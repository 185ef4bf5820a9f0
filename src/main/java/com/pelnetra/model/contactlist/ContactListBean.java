package com.pelnetra.model.contactlist;

import java.util.ArrayList;

/**
 * Body of the contact list reply.
 */
public class ContactListBean {

    private ArrayList<ContactListData> con_list;

    public ArrayList<ContactListData> getCon_list() {
        return con_list;
    }
}
