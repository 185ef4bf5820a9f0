/*
 * Describes one contact group with five strings: cname, subtitle, con_id, grp_cnt and grp_icon. It
 * is Parcelable so ContactResponseData can parcel its con_group list through CREATOR. A public
 * empty constructor and setters also let code build entries directly.
 */
package com.pelnetra.model.mcontact;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupContactData implements Parcelable{
    String cname;
    String subtitle;
    String con_id;
    String grp_cnt;
    String grp_icon;
    /**
     * The five reads follow writeToParcel's order. grp_cnt is kept as a string, so any count must
     * be parsed by the caller.
     */
    public GroupContactData(Parcel in) {
        cname = in.readString();
        subtitle = in.readString();
        con_id = in.readString();
        grp_cnt = in.readString();
        grp_icon = in.readString();
    }

    /**
     * Leaves every field null until the setters are called.
     */
    public GroupContactData() {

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

    public String getGrpCnt() {
        return grp_cnt;
    }

    public String getGrpIcon() {
        return grp_icon;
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

    public void setGrpCnt(String grp_cnt) {
        this.grp_cnt = grp_cnt;
    }

    public void setGrpIcon(String grp_icon) {
        this.grp_icon = grp_icon;
    }
    public static final Creator<GroupContactData> CREATOR = new Creator<GroupContactData>() {
        @Override
        public GroupContactData createFromParcel(Parcel in) {
            return new GroupContactData(in);
        }

        @Override
        public GroupContactData[] newArray(int size) {
            return new GroupContactData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes cname, subtitle, con_id, grp_cnt, grp_icon in that order. Changing it without
     * changing the Parcel constructor would, for example, put the subtitle into cname.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(cname);
        parcel.writeString(subtitle);
        parcel.writeString(con_id);
        parcel.writeString(grp_cnt);
        parcel.writeString(grp_icon);
    }
}
