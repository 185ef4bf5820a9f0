/*
 * Gson fills the fields from a lounge post's JSON. The parcel methods copy every field except
 * cont_src in one fixed order, so a post can be passed through a Parcel and rebuilt.
 * getLinkMetaData parses cont_src again on each call.
 */
package com.pelnetra.model.lounge;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.pelnetra.model.LinkMetaData;

import java.util.ArrayList;

/**
 * One lounge post: type, texts, date, counters and media. Parcelable so a post can be opened in
 * another screen; cont_src (the link preview) is not parcelled.
 */
public class MessageList implements Parcelable {

    private String msg_id;
    private String msg_typ;
    private String msg_text;
    private String msg_date;
    private String tit_name;
    private String read_count;
    private String total_count;
    private ArrayList<MediaContent> media_cont;
    private JsonElement cont_src;

    /**
     * Reads in exactly the order writeToParcel writes; reordering either side shifts every later
     * field. cont_src stays null here, so an unparcelled post gives an empty LinkMetaData.
     */
    protected MessageList(Parcel in) {
        msg_id = in.readString();
        msg_typ = in.readString();
        msg_text = in.readString();
        msg_date = in.readString();
        tit_name = in.readString();
        read_count = in.readString();
        total_count = in.readString();
        media_cont = in.createTypedArrayList(MediaContent.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msg_id);
        dest.writeString(msg_typ);
        dest.writeString(msg_text);
        dest.writeString(msg_date);
        dest.writeString(tit_name);
        dest.writeString(read_count);
        dest.writeString(total_count);
        // Goes last; each element is written by its own parcel code and read back through
        // MediaContent.CREATOR, and a null list comes back as null.
        dest.writeTypedList(media_cont);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    /**
     * Required by Parcelable: rebuilds a post through the protected constructor and allocates
     * arrays when a list of posts is unparcelled.
     */
    public static final Creator<MessageList> CREATOR = new Creator<MessageList>() {
        @Override
        public MessageList createFromParcel(Parcel in) {
            return new MessageList(in);
        }

        @Override
        public MessageList[] newArray(int size) {
            return new MessageList[size];
        }
    };

    public String getMsgId() {
        return msg_id;
    }

    public String getMsgTyp() {
        return msg_typ;
    }

    public String getMsgText() {
        return msg_text;
    }

    public String getMsgDate() {
        return msg_date;
    }

    public String getTit_name() {
        return tit_name;
    }

    public String getRead_count() {
        return read_count;
    }

    public String getTotal_count() {
        return total_count;
    }

    public ArrayList<MediaContent> getMediaCont() {
        return media_cont;
    }

    /**
     * The link preview held in cont_src; an empty LinkMetaData when there is none or it can't be
     * read.
     */
    public LinkMetaData getLinkMetaData() {
        // Starting from an empty object means callers get it, rather than null, when cont_src is
        // missing or unreadable.
        LinkMetaData metaData = new LinkMetaData();
        // A missing key (null field) and an explicit JSON null both skip parsing.
        if (cont_src != null && !cont_src.isJsonNull()) {
            try {
                // A new Gson is built on every call, and the parsed result is not kept.
                metaData = new Gson().fromJson(cont_src, LinkMetaData.class);
            } catch (Exception e) {
                // On a parse error the raw element is printed to standard error and the empty
                // object is returned.
                System.err.println(cont_src);
            }
        }
        return metaData;
    }
}
