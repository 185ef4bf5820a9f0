/*
 * Holds one document's details as plain fields with getters and setters, with no logic of its own.
 * The fields are id, title, description, due date, a list of attachments, and three lists of
 * StaffListData named app_1, app_2 and watcher. Any field may be null until it is set.
 */
package com.pelnetra.model.addvirtualdoc;

import com.pelnetra.model.virtualContactList.StaffListData;

import java.util.ArrayList;

public class DocumentResponseData {
    private String doc_id;
    /**
     * The due date is kept as raw text. Nothing here parses or checks its format.
     */
    private String due_date;
    private String doc_desc;
    private String doc_title;
    /**
     * The getters return this same list object, not a copy, so a caller that changes it changes
     * this object.
     */
    private ArrayList<DocumentResponseAttach> attch_det;
    /**
     * app_1, app_2 and watcher each hold full StaffListData entries. In VirtualModifyRequest the
     * matching lists hold plain strings.
     */
    private ArrayList<StaffListData> app_1;
    private ArrayList<StaffListData> app_2;
    private ArrayList<StaffListData> watcher;

    public String getDue_date() {
        return due_date;
    }

    public void setDue_date(String due_date) {
        this.due_date = due_date;
    }

    public String getDoc_desc() {
        return doc_desc;
    }

    public void setDoc_desc(String doc_desc) {
        this.doc_desc = doc_desc;
    }

    public String getDoc_title() {
        return doc_title;
    }

    public void setDoc_title(String doc_title) {
        this.doc_title = doc_title;
    }

    public ArrayList<DocumentResponseAttach> getAttch_det() {
        return attch_det;
    }

    public void setAttch_det(ArrayList<DocumentResponseAttach> attch_det) {
        this.attch_det = attch_det;
    }

    public ArrayList<StaffListData> getApp_1() {
        return app_1;
    }

    public void setApp_1(ArrayList<StaffListData> app_1) {
        this.app_1 = app_1;
    }

    public ArrayList<StaffListData> getApp_2() {
        return app_2;
    }

    public void setApp_2(ArrayList<StaffListData> app_2) {
        this.app_2 = app_2;
    }

    public ArrayList<StaffListData> getWatcher() {
        return watcher;
    }

    public void setWatcher(ArrayList<StaffListData> watcher) {
        this.watcher = watcher;
    }

    public String getDoc_id() {
        return doc_id;
    }

    public void setDoc_id(String doc_id) {
        this.doc_id = doc_id;
    }
}
