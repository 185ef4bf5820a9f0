/*
 * Holds one label/key pair, which Gson fills from the "lbl" and "key" JSON names and which can be
 * written to and rebuilt from a Parcel. OnlineClassListing uses this CREATOR to rebuild its
 * actions and session_media lists.
 */
package com.pelnetra.model.liveclass;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ActionsOnlineClass implements Parcelable {

    @Expose
    @SerializedName("lbl")
    private String lbl;
    @Expose
    @SerializedName("key")
    private String key;

    public String getLbl() {
        return lbl;
    }

    public void setLbl(String lbl) {
        this.lbl = lbl;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public static Creator<ActionsOnlineClass> getCREATOR() {
        return CREATOR;
    }

    public static final Creator<ActionsOnlineClass> CREATOR = new Creator<ActionsOnlineClass>() {
        @Override
        public ActionsOnlineClass createFromParcel(Parcel in) {
            return new ActionsOnlineClass(in);
        }

        @Override
        public ActionsOnlineClass[] newArray(int size) {
            return new ActionsOnlineClass[size];
        }
    };

    /**
     * Keep these reads in step with writeToParcel. Swapping them would put the key into lbl and
     * the label into key.
     */
    protected ActionsOnlineClass(Parcel in) {
        this.lbl      = in.readString();
        this.key      = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.lbl);
        dest.writeString(this.key);
    }
}
