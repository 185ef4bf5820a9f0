/*
 * Describes one person contact with four strings, cname, subtitle, con_id and usr_img. It is
 * Parcelable so ContactResponseData can parcel its person list. The only constructor reads a
 * Parcel and is protected, so code outside the package gets instances from CREATOR and can then
 * change them through setters.
 */
package com.pelnetra.model.mcontact;

import android.os.Parcel;
import android.os.Parcelable;

public class SpecificContactData implements Parcelable {
    String subtitle;
    String cname;
    String con_id;
    String usr_img;

    /**
     * Reads cname before subtitle although the fields are declared the other way round. What
     * matters is that this order matches writeToParcel, not the declaration order.
     */
    protected SpecificContactData(Parcel in) {
        cname = in.readString();
        subtitle = in.readString();
        con_id = in.readString();
        usr_img = in.readString();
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

    public String getUsrImg() {
        return usr_img;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setConId(String con_id) {
        this.con_id = con_id;
    }

    public void setUsrImg(String usr_img) {
        this.usr_img = usr_img;
    }

    public static final Creator<SpecificContactData> CREATOR = new Creator<SpecificContactData>() {
        @Override
        public SpecificContactData createFromParcel(Parcel in) {
            return new SpecificContactData(in);
        }

        @Override
        public SpecificContactData[] newArray(int size) {
            return new SpecificContactData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each write pairs with a read in the constructor, so a new field must be added at the same
     * position in both.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(cname);
        parcel.writeString(subtitle);
        parcel.writeString(con_id);
        parcel.writeString(usr_img);
    }
}
