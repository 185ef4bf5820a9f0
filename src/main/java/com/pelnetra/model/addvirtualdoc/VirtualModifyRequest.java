/*
 * Carries the fields sent to modify a document: inst_key, app_key, sch_id, api_name, the document
 * id, title, description and due date. It also has four string lists: app_1, app_2, watcher and
 * del_attach. VirtualMultiPartServiceProxy.doModify passes it to MultiPartUploadHelper together
 * with a list of file paths. The class only holds values, and each field stays null unless its
 * setter is called. The getters hand back the stored lists themselves, so changes made through
 * them show up in the request.
 */
package com.pelnetra.model.addvirtualdoc;

import java.util.ArrayList;

public class VirtualModifyRequest {
    /**
     * doc_id picks which document the change applies to, so it must be set for a modify call.
     */
    private String doc_id;
    private String inst_key;
    private String app_key;
    private String api_name;
    private String sch_id;
    private String doc_title;
    private String doc_desc;
    private String due_date;
    /**
     * Here the lists hold strings. The response side (DocumentResponseData) holds StaffListData
     * objects for the same names.
     */
    private ArrayList<String> app_1;
    private ArrayList<String> app_2;
    private ArrayList<String> watcher;
    /**
     * del_attach is a separate list from the files passed to doModify. It is carried only inside
     * the request object.
     */
    private ArrayList<String> del_attach;

    /**
     * api_name has its setter placed ahead of the other accessors, but it behaves the same as the
     * rest.
     */
    public void setApi_name(String api_name) {
        this.api_name = api_name;
    }

    public String getInst_key() {
        return inst_key;
    }

    public void setInst_key(String inst_key) {
        this.inst_key = inst_key;
    }

    public String getApp_key() {
        return app_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public String getSch_id() {
        return sch_id;
    }

    public void setSch_id(String sch_id) {
        this.sch_id = sch_id;
    }

    public String getApi_name() {
        return api_name;
    }

    public String getDoc_id() {
        return doc_id;
    }

    public void setDoc_id(String doc_id) {
        this.doc_id = doc_id;
    }

    public String getDoc_title() {
        return doc_title;
    }

    public void setDoc_title(String doc_title) {
        this.doc_title = doc_title;
    }

    public String getDoc_desc() {
        return doc_desc;
    }

    public void setDoc_desc(String doc_desc) {
        this.doc_desc = doc_desc;
    }

    public String getDue_date() {
        return due_date;
    }

    public void setDue_date(String due_date) {
        this.due_date = due_date;
    }

    public ArrayList<String> getApp_1() {
        return app_1;
    }

    public void setApp_1(ArrayList<String> app_1) {
        this.app_1 = app_1;
    }

    public ArrayList<String> getApp_2() {
        return app_2;
    }

    public void setApp_2(ArrayList<String> app_2) {
        this.app_2 = app_2;
    }

    public ArrayList<String> getWatcher() {
        return watcher;
    }

    public void setWatcher(ArrayList<String> watcher) {
        this.watcher = watcher;
    }

    public ArrayList<String> getDel_attach() {
        return del_attach;
    }

    public void setDel_attach(ArrayList<String> del_attach) {
        this.del_attach = del_attach;
    }
}
