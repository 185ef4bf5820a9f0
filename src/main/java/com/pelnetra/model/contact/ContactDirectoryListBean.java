package com.pelnetra.model.contact;

import java.util.ArrayList;

/**
 * Body of the contact directory reply.
 */
public class ContactDirectoryListBean {

    private ArrayList<ContactDirectoryListData> cont_data;

    public ArrayList<ContactDirectoryListData> getCont_data() {
        return cont_data;
    }
}
