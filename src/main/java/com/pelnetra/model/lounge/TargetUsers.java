/*
 * Parcelable holder for a target-user entry of four strings. con_id and cname have getters and
 * setters, while staff_id and staff_name can only be read. Values reach staff_id and staff_name
 * only through the Parcel constructor, so an instance gets them by being unparcelled through
 * CREATOR.
 */
package com.pelnetra.model.lounge;

import android.os.Parcel;
import android.os.Parcelable;

public class TargetUsers implements Parcelable {

    String con_id;
    String cname;
    String staff_id;
    String staff_name;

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
    /**
     * The read order, con_id, cname, staff_id, staff_name, must match writeToParcel exactly.
     * Reading staff_name before staff_id would swap the two values.
     */
    protected TargetUsers(Parcel in) {
        con_id = in.readString();
        cname = in.readString();
        staff_id=in.readString();
        staff_name=in.readString();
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(con_id);
        dest.writeString(cname);
        dest.writeString(staff_id);
        dest.writeString(staff_name);
    }

    public String getStaff_id() {
        return staff_id;
    }

    public String getStaff_name() {
        return staff_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
