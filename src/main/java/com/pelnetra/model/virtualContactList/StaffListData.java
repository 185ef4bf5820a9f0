/*
 * Moves the four staff strings through a Parcel field by field; instances are built only from a
 * Parcel, since the sole constructor reads one.
 */
package com.pelnetra.model.virtualContactList;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One staff member offered as approver or watcher. Parcelable so the picked lists can travel in
 * intents; equality depends only on staff_id.
 */
public class StaffListData implements Parcelable {

    private String staff_id;
    private String staff_name;
    private String staff_img;
    private String staff_role;

    /**
     * Reads in the order writeToParcel writes: id, name, image, role. Reordering one side alone
     * shifts every value into the wrong field.
     */
    protected StaffListData(Parcel in) {
        staff_id = in.readString();
        staff_name = in.readString();
        staff_img = in.readString();
        staff_role = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(staff_id);
        dest.writeString(staff_name);
        dest.writeString(staff_img);
        dest.writeString(staff_role);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field to rebuild instances from a Parcel, and uses newArray for
     * arrays.
     */
    public static final Creator<StaffListData> CREATOR = new Creator<StaffListData>() {
        @Override
        public StaffListData createFromParcel(Parcel in) {
            return new StaffListData(in);
        }

        @Override
        public StaffListData[] newArray(int size) {
            return new StaffListData[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof StaffListData)) return false;
        String otherId = ((StaffListData) o).staff_id;
        // Two null ids compare equal; a non-null id is compared with String.equals.
        return staff_id == null ? otherId == null : staff_id.equals(otherId);
    }

    @Override
    public int hashCode() {
        // Zero for a null id keeps hashCode consistent with equals, so entries behave as HashSet
        // or HashMap keys.
        return staff_id == null ? 0 : staff_id.hashCode();
    }

    public String getStaff_id() {
        return staff_id;
    }

    public String getStaff_name() {
        return staff_name;
    }

    public String getStaff_img() {
        return staff_img;
    }

    public String getStaff_role() {
        return staff_role;
    }
}
