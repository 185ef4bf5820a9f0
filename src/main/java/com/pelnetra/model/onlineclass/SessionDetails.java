/*
 * Entries of session_types travel through a parcel as two strings, id then name, and are rebuilt
 * in the same order.
 */
package com.pelnetra.model.onlineclass;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One session type offered for an online class: its id and name.
 */
public class SessionDetails implements Parcelable {

    private String id;
    private String name;

    /**
     * Must read id before name, matching writeToParcel; swapping either order swaps the two
     * values.
     */
    protected SessionDetails(Parcel in) {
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

    /**
     * Android uses this to rebuild entries and to allocate arrays when a list is unparcelled.
     */
    public static final Creator<SessionDetails> CREATOR = new Creator<SessionDetails>() {
        @Override
        public SessionDetails createFromParcel(Parcel in) {
            return new SessionDetails(in);
        }

        @Override
        public SessionDetails[] newArray(int size) {
            return new SessionDetails[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
