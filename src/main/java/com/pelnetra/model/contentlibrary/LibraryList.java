/*
 * Holds one content as Gson builds it from the server and carries it between screens through a
 * Parcel. A Parcel carries no field names, so the Parcel constructor has to read the fields in
 * exactly the order writeToParcel writes them. CREATOR is what the platform uses to rebuild the
 * object. After parsing, only edit, delet and forward can change, through their setters.
 */
package com.pelnetra.model.contentlibrary;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One content of the library: title, texts, counters, rights and its media. Parcelable so the
 * edit screen can receive it in an intent.
 */
public class LibraryList implements Parcelable {

    private String refid;
    @SerializedName("con_tit")
    private String conTit;
    @SerializedName("con_desc")
    private String conDesc;
    @SerializedName("full_desc")
    private String fullDesc;
    private String subject_date;
    @SerializedName("subject_name")
    private String subjectName;
    @SerializedName("tar_name")
    private String tarName;
    private String read_count;
    private String total_count;
    private String edit;
    private String delet;
    private String forward;
    @SerializedName("media")
    private List<Medium> media;

    /**
     * Each read matches the write at the same position in writeToParcel. A new field has to go at
     * the same place in both, or every later value lands in the wrong field.
     */
    protected LibraryList(Parcel in) {
        refid = in.readString();
        conTit = in.readString();
        conDesc = in.readString();
        fullDesc = in.readString();
        subject_date = in.readString();
        subjectName = in.readString();
        tarName = in.readString();
        read_count = in.readString();
        total_count = in.readString();
        edit = in.readString();
        delet = in.readString();
        forward = in.readString();
        // A null media list written by writeTypedList comes back as null here, not as an empty
        // list.
        media = in.createTypedArrayList(Medium.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(refid);
        dest.writeString(conTit);
        dest.writeString(conDesc);
        dest.writeString(fullDesc);
        dest.writeString(subject_date);
        dest.writeString(subjectName);
        dest.writeString(tarName);
        dest.writeString(read_count);
        dest.writeString(total_count);
        dest.writeString(edit);
        dest.writeString(delet);
        dest.writeString(forward);
        dest.writeTypedList(media);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<LibraryList> CREATOR = new Creator<LibraryList>() {
        @Override
        public LibraryList createFromParcel(Parcel in) {
            return new LibraryList(in);
        }

        @Override
        public LibraryList[] newArray(int size) {
            // The platform uses this for arrays of this type; every slot starts as null.
            return new LibraryList[size];
        }
    };

    public String getRefid() {
        return refid;
    }

    public String getConTit() {
        return conTit;
    }

    public String getConDesc() {
        return conDesc;
    }

    public String getFullDesc() {
        return fullDesc;
    }

    public String getSubject_date() {
        return subject_date;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getTarName() {
        return tarName;
    }

    public String getRead_count() {
        return read_count;
    }

    public String getTotal_count() {
        return total_count;
    }

    public String getEdit() {
        return edit;
    }

    public void setEdit(String edit) {
        this.edit = edit;
    }

    public String getDelet() {
        return delet;
    }

    public void setDelet(String delet) {
        this.delet = delet;
    }

    public String getForward() {
        return forward;
    }

    public void setForward(String forward) {
        this.forward = forward;
    }

    public List<Medium> getMedia() {
        return media;
    }
}
