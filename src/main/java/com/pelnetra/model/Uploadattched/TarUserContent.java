/*
 * Carries a target's id and name between screens as a Parcelable. Its only constructor reads a
 * Parcel, so instances come through CREATOR.
 */
package com.pelnetra.model.Uploadattched;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One target (student or group) of an online class: its id and name.
 */
public class TarUserContent implements Parcelable {

    private String id;
    private String name;

    /**
     * Reads id and then name, in the order writeToParcel writes them. Changing one order without
     * the other swaps the two values.
     */
    protected TarUserContent(Parcel in) {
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

    public static final Creator<TarUserContent> CREATOR = new Creator<TarUserContent>() {
        @Override
        public TarUserContent createFromParcel(Parcel in) {
            return new TarUserContent(in);
        }

        @Override
        public TarUserContent[] newArray(int size) {
            return new TarUserContent[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
