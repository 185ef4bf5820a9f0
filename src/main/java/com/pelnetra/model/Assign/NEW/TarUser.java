/*
 * Carries an assignment target's id and name between Android components as a Parcelable.
 * writeToParcel writes id and then name, and the Parcel constructor reads them back in that same
 * order.
 */
package com.pelnetra.model.Assign.NEW;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One target (student or group) of an assignment: its id and name.
 */
public class TarUser implements Parcelable {

    private String id;
    private String name;

    /**
     * The read order must match writeToParcel; swapping the two reads would put the name into id.
     */
    protected TarUser(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TarUser> CREATOR = new Creator<TarUser>() {
        @Override
        public TarUser createFromParcel(Parcel in) {
            return new TarUser(in);
        }

        @Override
        public TarUser[] newArray(int size) {
            return new TarUser[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
