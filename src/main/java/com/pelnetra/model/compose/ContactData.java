/*
 * Represents one selectable contact or group (con_id, cname, subtitle, isGroup and a Check string)
 * that can be passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the fields in the same order. Identity rests on con_id alone in both
 * equals and hashCode, so instances behave consistently in sets and maps.
 */
package com.pelnetra.model.compose;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactData implements Parcelable {
    String con_id;
    String cname;
    String subtitle;
    boolean isGroup;
    /**
     * New instances start with "T", but the Parcel constructor overwrites it with the parceled
     * value.
     */
    String Check="T";

    public ContactData() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: cname, subtitle, con_id,
     * isGroup as one byte, then Check. Reordering one side without the other would put values into
     * the wrong fields. Any nonzero byte becomes true.
     */
    protected ContactData(Parcel in) {
        cname = in.readString();
        subtitle = in.readString();
        con_id = in.readString();
        isGroup = in.readByte() != 0;
        Check = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild single instances and arrays from a Parcel; Parcelable
     * classes must provide it.
     */
    public static final Creator<ContactData> CREATOR = new Creator<ContactData>() {
        @Override
        public ContactData createFromParcel(Parcel in) {
            return new ContactData(in);
        }

        @Override
        public ContactData[] newArray(int size) {
            return new ContactData[size];
        }
    };

    public String getCheck() {
        return Check;
    }

    public void setCheck(String check) {
        Check = check;
    }


    public String getCname() {
        return cname;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getConId() {
        return con_id;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setConId(String toString) {
        this.con_id = toString;
    }

    public void setSubtitle(String toString) {

        this.subtitle = toString;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setIsGroup(boolean isGroup) {

        this.isGroup = isGroup;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cname);
        dest.writeString(subtitle);
        dest.writeString(con_id);
        // A boolean is written as one byte, 1 or 0, which the Parcel constructor reads back.
        dest.writeByte((byte) (isGroup ? 1 : 0));
        dest.writeString(Check);
    }
    @Override
    public boolean equals(Object obj) {
        // Equal when the object is the same instance or con_id matches exactly, which is
        // case-sensitive, unlike CommentListData. The argument's con_id must be non-null.
        if(obj==this)
            return true;
        else if(!(obj instanceof ContactData))
            return false;
        else{
            ContactData cd = (ContactData)obj;
            return cd.getConId().equals(con_id);
        }
    }

    @Override
    public int hashCode() {
        // A null con_id hashes to 0. This stays consistent with equals, because equal objects
        // share the same con_id.
        return con_id == null ? 0 : con_id.hashCode();
    }
}
