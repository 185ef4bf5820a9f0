/*
 * Holds one absent student's name, id, adno, roll_no and image string, and lets Android pass it
 * between components through a Parcel. The Parcel constructor and writeToParcel handle the same
 * five strings in the same order. CREATOR is the hook the platform uses to rebuild instances and
 * arrays from a Parcel. Equality and hashing look only at stud_id, so two entries with the same id
 * but different names count as one item in sets and in list lookups.
 */
package com.pelnetra.model.attendance;

import android.os.Parcel;
import android.os.Parcelable;

public class AbsentAttendanceList implements Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other silently swaps values between fields.
     */
    protected AbsentAttendanceList(Parcel in) {
        stud_name = in.readString();
        stud_id = in.readString();
        adno = in.readString();
        roll_no = in.readString();
        stud_img = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stud_name);
        dest.writeString(stud_id);
        dest.writeString(adno);
        dest.writeString(roll_no);
        dest.writeString(stud_img);
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel carries no file descriptors or other special objects.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;

        if (!(o instanceof AbsentAttendanceList)) {
            return false;
        }

        AbsentAttendanceList c = (AbsentAttendanceList) o;
        return c.getStud_id().equals(stud_id);
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals by hashing only stud_id; a null id hashes to 0.
        return stud_id == null ? 0 : stud_id.hashCode();
    }

    public static final Creator<AbsentAttendanceList> CREATOR = new Creator<AbsentAttendanceList>() {
        @Override
        public AbsentAttendanceList createFromParcel(Parcel in) {
            return new AbsentAttendanceList(in);
        }

        @Override
        public AbsentAttendanceList[] newArray(int size) {
            return new AbsentAttendanceList[size];
        }
    };

    private String stud_name;

    public String getStud_name() {
        return stud_name;
    }

    public void setStud_name(String stud_name) {
        this.stud_name = stud_name;
    }

    public String getStud_id() {
        return stud_id;
    }

    public void setStud_id(String stud_id) {
        this.stud_id = stud_id;
    }

    public String getAdno() {
        return adno;
    }

    public void setAdno(String adno) {
        this.adno = adno;
    }

    public String getRoll_no() {
        return roll_no;
    }

    public void setRoll_no(String roll_no) {
        this.roll_no = roll_no;
    }

    public String getStud_img() {
        return stud_img;
    }

    public void setStud_img(String stud_img) {
        this.stud_img = stud_img;
    }

    private String stud_id;
    private String adno;
    private String roll_no;
    private String stud_img;


}
