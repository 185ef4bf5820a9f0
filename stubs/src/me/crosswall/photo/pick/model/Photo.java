// Stand-in for the crosswall photo picker's Photo model: a picked file's path and whether it is a
// video; Parcelable, since pickers return it in result intents.
package me.crosswall.photo.pick.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Photo implements Parcelable {
    private final String path;
    private final boolean video;

    public Photo(String path, boolean video) {
        this.path = path;
        this.video = video;
    }

    protected Photo(Parcel in) {
        path = in.readString();
        video = in.readInt() != 0;
    }

    public String getPath() {
        return path;
    }

    public boolean isVideo() {
        return video;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(video ? 1 : 0);
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    @Override
    public String toString() {
        return "Photo{" + path + (video ? ", video" : "") + "}";
    }
}
