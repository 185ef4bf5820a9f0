/*
 * Describes one media attachment of a notice with five string fields and makes it Parcelable so it
 * can travel inside MessageList's media list. writeToParcel and the Parcel constructor must handle
 * the same fields in the same order, and CREATOR is what createTypedArrayList uses to rebuild each
 * element.
 */
package com.pelnetra.model.noticeboard;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaContent implements Parcelable {
    String m_url,m_img,m_id,identity;
    String type;
    /**
     * Reads m_url, m_img, m_id, type and identity in that order, matching writeToParcel; moving
     * one read shifts every later value into the wrong field.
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

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors, which fits since only strings are
        // written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(m_url);
        dest.writeString(m_img);
        dest.writeString(m_id);
        dest.writeString(type);
        dest.writeString(identity);
    }
}
