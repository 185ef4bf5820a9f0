/*
 * Describes one media item of the content library, read from JSON through Gson's field annotations
 * and passed between Android components as a Parcelable. Each of the nine string fields maps to
 * the JSON key named in its @SerializedName, and all nine are written to and read from a Parcel in
 * one fixed order. The parcel constructor and CREATOR rebuild an instance from what writeToParcel
 * wrote.
 */
package com.pelnetra.model.contentlibrary;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * model class for medium
 */
public class Medium implements Parcelable {

    @SerializedName("con_id")
    @Expose
    private String conId;
    @SerializedName("media_type")
    @Expose
    private String mediaType;
    @SerializedName("media_url")
    @Expose
    private String mediaUrl;

    @SerializedName("video_src")
    @Expose
    private String videoSrc;
    @SerializedName("file_loc")
    @Expose
    private String fileLoc;
    @SerializedName("thump_url")
    @Expose
    private String thumpUrl;
    @SerializedName("identity")
    @Expose
    private String identity;
    @SerializedName("vthump_url")
    @Expose
    private String vthumpUrl;
    @SerializedName("m_r")
    @Expose
    private String m_r;
    /**
     * @return The conId
     */
    public String getConId() {
        return conId;
    }

    /**
     * @param conId The con_id
     */
    public void setConId(String conId) {
        this.conId = conId;
    }

    /**
     * @return The mediaType
     */
    public String getMediaType() {
        return mediaType;
    }

    /**
     * @param mediaType The media_type
     */
    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * @return The mediaUrl
     */
    public String getMediaUrl() {
        return mediaUrl;
    }

    /**
     * @param mediaUrl The media_url
     */
    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }


    public String getM_r() {
        return m_r;
    }

    public void setM_r(String m_r) {
        this.m_r = m_r;
    }

    /**
     * Reads the nine strings in exactly the order writeToParcel writes them; adding, removing or
     * reordering a field on one side without the other shifts every later value into the wrong
     * field.
     */
    protected Medium(Parcel in) {
        conId = in.readString();
        mediaType = in.readString();
        mediaUrl = in.readString();
        videoSrc = in.readString();
        fileLoc = in.readString();
        thumpUrl = in.readString();
        identity = in.readString();
        vthumpUrl = in.readString();
        m_r = in.readString();
    }

    /**
     * Used by Android to recreate Medium instances and arrays from a Parcel; newArray returns an
     * array of nulls of the requested size.
     */
    public static final Creator<Medium> CREATOR = new Creator<Medium>() {
        @Override
        public Medium createFromParcel(Parcel in) {
            return new Medium(in);
        }

        @Override
        public Medium[] newArray(int size) {
            return new Medium[size];
        }
    };

    public String getVideoSrc() {
        return videoSrc;
    }

    public void setVideoSrc(String videoSrc) {
        this.videoSrc = videoSrc;
    }

    public String getFileLoc() {
        return fileLoc;
    }

    public void setFileLoc(String fileLoc) {
        this.fileLoc = fileLoc;
    }

    public String getThumpUrl() {
        return thumpUrl;
    }

    public void setThumpUrl(String thumpUrl) {
        this.thumpUrl = thumpUrl;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getVthumpUrl() {
        return vthumpUrl;
    }

    public void setVthumpUrl(String vthumpUrl) {
        this.vthumpUrl = vthumpUrl;
    }


    /**
     * flags is ignored; every field is written as a string, and a null field comes back as null
     * because writeString and readString carry nulls.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(conId);
        dest.writeString(mediaType);
        dest.writeString(mediaUrl);
        dest.writeString(videoSrc);
        dest.writeString(fileLoc);
        dest.writeString(thumpUrl);
        dest.writeString(identity);
        dest.writeString(vthumpUrl);
        dest.writeString(m_r);
    }

    /**
     * Returns 0 because the object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
