/*
 * Holds one media item as five strings (m_url, m_img, m_id, type, identity) and is Parcelable so
 * items can travel in Intents and Bundles. writeToParcel and the Parcel constructor must handle
 * the fields in the same order. CREATOR is the route Android uses to rebuild instances. Because
 * the only constructor is protected, code outside the package and its subclasses must go through
 * CREATOR.
 */
package com.pelnetra.model.lounge;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaContent implements Parcelable {

    String m_url;
    String m_img;
    String m_id;
    String type;
    String identity;

    public String getMUrl() {
        return m_url;
    }

    public void setMUrl(String m_url) {
        this.m_url = m_url;
    }

    public String getMImg() {
        return m_img;
    }

    public void setMImg(String m_img) {
        this.m_img = m_img;
    }

    public String getMId() {
        return m_id;
    }

    public void setMId(String m_id) {
        this.m_id = m_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    /**
     * Reads the five strings in exactly the order writeToParcel writes them. Adding a field to one
     * method but not the other shifts every later value into the wrong field.
     */
    protected MediaContent(Parcel in) {
        m_url = in.readString();
        m_img = in.readString();
        m_id = in.readString();
        type = in.readString();
        identity = in.readString();
    }

    public static final Creator<MediaContent> CREATOR = new Creator<MediaContent>() {
        @Override
        public MediaContent createFromParcel(Parcel in) {
            return new MediaContent(in);
        }

        @Override
        public MediaContent[] newArray(int size) {
            return new MediaContent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not needed because every field is a plain string. A null string is written and read
     * back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(m_url);
        dest.writeString(m_img);
        dest.writeString(m_id);
        dest.writeString(type);
        dest.writeString(identity);
    }

}
