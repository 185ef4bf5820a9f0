/*
 * Holds one document entry as strings plus a list of DocumentAttributes, and makes it Parcelable
 * for passing between Android components. Only eleven of the string fields go through the Parcel;
 * roll_img, user_roll, doc_att, cmt_cnt, edit_alo and due_date are not written, so an instance
 * rebuilt by CREATOR has them null. Every other member is a plain getter or setter.
 */
package com.pelnetra.model.documentList;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DocumentDetails implements Parcelable {

    private String doc_tit;

    private String doc_des;

    private String doc_id;

    private String usr_nm;

    private String usr_img;

    private String post_dat;

    private String crd_dat;

    private String crd_tm;

    private String cur_stat;

    private String roll_img;

    private String user_roll;

    private String bk_stat;

    private String usr_alo;

    /**
     * List of DocumentAttributes; the setter stores the caller's list itself and the getter
     * returns it, so changes through either reference affect this object.
     */
    private ArrayList<DocumentAttributes> doc_att;

    private String cmt_cnt;

    private String edit_alo;

    /**
     * Accessors for due_date, declared before the field itself; the field is not included in the
     * Parcel.
     */
    public String getDue_date() {
        return due_date;
    }

    public void setDue_date(String due_date) {
        this.due_date = due_date;
    }

    private String due_date;

    /**
     * Reads eleven strings in the same order writeToParcel writes them, from doc_tit to usr_alo;
     * the two methods must change together, or later values land in the wrong fields. Fields not
     * read here keep their default null.
     */
    protected DocumentDetails(Parcel in) {
        doc_tit = in.readString();
        doc_des = in.readString();
        doc_id = in.readString();
        usr_nm = in.readString();
        usr_img = in.readString();
        post_dat = in.readString();
        crd_dat = in.readString();
        crd_tm = in.readString();
        cur_stat = in.readString();
        bk_stat = in.readString();
        usr_alo = in.readString();
    }

    /**
     * Lets Android rebuild instances and arrays from a Parcel; newArray returns an array whose
     * slots are all null.
     */
    public static final Creator<DocumentDetails> CREATOR = new Creator<DocumentDetails>() {
        @Override
        public DocumentDetails createFromParcel(Parcel in) {
            return new DocumentDetails(in);
        }

        @Override
        public DocumentDetails[] newArray(int size) {
            return new DocumentDetails[size];
        }
    };

    /**
     * Returns 0 since no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored; bk_stat and usr_alo follow cur_stat directly, matching the read order in
     * the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(doc_tit);
        dest.writeString(doc_des);
        dest.writeString(doc_id);
        dest.writeString(usr_nm);
        dest.writeString(usr_img);
        dest.writeString(post_dat);
        dest.writeString(crd_dat);
        dest.writeString(crd_tm);
        dest.writeString(cur_stat);
        dest.writeString(bk_stat);
        dest.writeString(usr_alo);
    }

    public String getDoc_tit() {
        return doc_tit;
    }

    public void setDoc_tit(String doc_tit) {
        this.doc_tit = doc_tit;
    }

    public String getDoc_des() {
        return doc_des;
    }

    public void setDoc_des(String doc_des) {
        this.doc_des = doc_des;
    }

    public String getDoc_id() {
        return doc_id;
    }

    public void setDoc_id(String doc_id) {
        this.doc_id = doc_id;
    }

    public String getUsr_nm() {
        return usr_nm;
    }

    public void setUsr_nm(String usr_nm) {
        this.usr_nm = usr_nm;
    }

    public String getUsr_img() {
        return usr_img;
    }

    public void setUsr_img(String usr_img) {
        this.usr_img = usr_img;
    }

    public String getPost_dat() {
        return post_dat;
    }

    public void setPost_dat(String post_dat) {
        this.post_dat = post_dat;
    }

    public String getCrd_dat() {
        return crd_dat;
    }

    public void setCrd_dat(String crd_dat) {
        this.crd_dat = crd_dat;
    }

    public String getCrd_tm() {
        return crd_tm;
    }

    public void setCrd_tm(String crd_tm) {
        this.crd_tm = crd_tm;
    }

    public String getCur_stat() {
        return cur_stat;
    }

    public void setCur_stat(String cur_stat) {
        this.cur_stat = cur_stat;
    }

    public String getBk_stat() {
        return bk_stat;
    }

    public void setBk_stat(String bk_stat) {
        this.bk_stat = bk_stat;
    }

    public String getUsr_alo() {
        return usr_alo;
    }

    public void setUsr_alo(String usr_alo) {
        this.usr_alo = usr_alo;
    }

    public ArrayList<DocumentAttributes> getDoc_att() {
        return doc_att;
    }

    public void setDoc_att(ArrayList<DocumentAttributes> doc_att) {
        this.doc_att = doc_att;
    }

    /**
     * cmt_cnt is held as a String, so callers that need a number must parse it and handle null.
     */
    public String getCmt_cnt() {
        return cmt_cnt;
    }

    public void setCmt_cnt(String cmt_cnt) {
        this.cmt_cnt = cmt_cnt;
    }

    public String getRoll_img() {
        return roll_img;
    }

    public void setRoll_img(String roll_img) {
        this.roll_img = roll_img;
    }

    public String getUser_roll() {
        return user_roll;
    }

    public void setUser_roll(String user_roll) {
        this.user_roll = user_roll;
    }

    public String getEdit_alo() {
        return edit_alo;
    }

    public void setEdit_alo(String edit_alo) {
        this.edit_alo = edit_alo;
    }

}
