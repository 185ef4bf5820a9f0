/*
 * Represents one targeted recipient of a notice as four strings and makes it Parcelable for
 * MessageList's tar_users list. The Parcel constructor and writeToParcel must keep the same field
 * order, and CREATOR is what rebuilds each list element.
 */
package com.pelnetra.model.noticeboard;

import android.os.Parcel;
import android.os.Parcelable;

public class TargetUsers implements Parcelable {
    String con_id,cname,staff_id,staff_name;

    /**
     * The order is con_id, cname, staff_id, staff_name, the same as writeToParcel; a mismatch
     * would swap values between fields.
     */
    protected TargetUsers(Parcel in) {
        con_id = in.readString();
        cname = in.readString();
        staff_id = in.readString();
        staff_name = in.readString();
    }

    public static final Creator<TargetUsers> CREATOR = new Creator<TargetUsers>() {
        @Override
        public TargetUsers createFromParcel(Parcel in) {
            return new TargetUsers(in);
        }

        @Override
        public TargetUsers[] newArray(int size) {
            return new TargetUsers[size];
        }
    };

    public String getCon_id() {
        return con_id;
    }

    public void setCon_id(String con_id) {
        this.con_id = con_id;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(con_id);
        dest.writeString(cname);
        dest.writeString(staff_id);
        dest.writeString(staff_name);
    }

    /**
     * staff_id and staff_name have no setters, so within this class they are assigned only by the
     * Parcel constructor.
     */
    public String getStaff_id() {
        return staff_id;
    }

    public String getStaff_name() {
        return staff_name;
    }
}
