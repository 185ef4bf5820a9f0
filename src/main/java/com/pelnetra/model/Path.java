package com.pelnetra.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picked attachment: its local path or server URL, a thumbnail, its file type and the Mr
 * flag ("Y" for a file already on the server, "N" for a new one). Parcelable so the picked lists
 * can travel between screens.
 */
public class Path implements Parcelable {

    private String mOriginalUrl;
    private String mThumbnailUrl;
    private String Mr;
    private int FileType;

    public Path() {
    }

    protected Path(Parcel in) {
        mOriginalUrl = in.readString();
        mThumbnailUrl = in.readString();
        Mr = in.readString();
        FileType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mOriginalUrl);
        dest.writeString(mThumbnailUrl);
        dest.writeString(Mr);
        dest.writeInt(FileType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Path> CREATOR = new Creator<Path>() {
        @Override
        public Path createFromParcel(Parcel in) {
            return new Path(in);
        }

        @Override
        public Path[] newArray(int size) {
            return new Path[size];
        }
    };

    public String getmOriginalUrl() {
        return mOriginalUrl;
    }

    public void setmOriginalUrl(String mOriginalUrl) {
        this.mOriginalUrl = mOriginalUrl;
    }

    public String getmThumbnailUrl() {
        return mThumbnailUrl;
    }

    public void setmThumbnailUrl(String mThumbnailUrl) {
        this.mThumbnailUrl = mThumbnailUrl;
    }

    public String getMr() {
        return Mr;
    }

    public void setMr(String mr) {
        this.Mr = mr;
    }

    public int getFileType() {
        return FileType;
    }

    public void setFileType(int fileType) {
        this.FileType = fileType;
    }
}
