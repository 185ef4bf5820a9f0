/*
 * Describes one online class session as received from the server: Gson maps each JSON name given
 * in @SerializedName onto a field, and the Parcelable methods let the same object be written to
 * and rebuilt from a Parcel. Nearly every value is a String, including dates, times, durations and
 * flags, so callers parse them themselves. Four nested lists carry ActionsOnlineClass items
 * (actions, session_media), TarUserContent items (tarUsers) and SessionDetails items
 * (session_types), and each element type supplies the CREATOR that rebuilds its list. The parcel
 * constructor and writeToParcel must walk the fields in one shared order.
 */
package com.pelnetra.model.liveclass;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelnetra.model.Uploadattched.TarUserContent;
import com.pelnetra.model.onlineclass.SessionDetails;

import java.util.List;

public class OnlineClassListing implements Parcelable {

    @Expose
    @SerializedName("tar_users")
    private List<TarUserContent> tarUsers = null;

    @Expose
    @SerializedName("session_types")
    private List<SessionDetails> session_types = null;

    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("acc_year")
    private String acc_year;
    /**
     * actions and session_media share the ActionsOnlineClass element type. In the parcel, actions
     * sits fourth, right after acc_year, while session_media is written last.
     */
    @Expose
    @SerializedName("actions")
    private List<ActionsOnlineClass> actions;
    /**
     * enable_join, show_join and enable_man_att arrive as Strings whose values this class never
     * checks. Any comparison happens in the code that reads them.
     */
    @Expose
    @SerializedName("enable_join")
    private String enable_join;
    @Expose
    @SerializedName("duration")
    private String duration;
    @Expose
    @SerializedName("sub_id")
    private String subId;
    @Expose
    @SerializedName("staff_id")
    private String staff_id;
    @Expose
    @SerializedName("subject_name")
    private String subjectName;
    @Expose
    @SerializedName("staff_name")
    private String staff_name;
    @Expose
    @SerializedName("live_id")
    private String live_id;
    @Expose
    @SerializedName("src_id")
    private String src_id;
    @Expose
    @SerializedName("meeting_url")
    private String meeting_url;
    @Expose
    @SerializedName("meeting_password")
    private String meeting_password;
    /**
     * live_dt, live_tm, end_time and the session_* times are kept exactly as the server sent them,
     * with no parsing or time zone handling here.
     */
    @Expose
    @SerializedName("live_dt")
    private String live_dt;
    @Expose
    @SerializedName("live_tm")
    private String live_tm;
    @Expose
    @SerializedName("end_time")
    private String end_time;
    @Expose
    @SerializedName("session_on")
    private String session_on;
    @Expose
    @SerializedName("session_at")
    private String session_at;
    @Expose
    @SerializedName("session_end_at")
    private String session_end_at;
    @Expose
    @SerializedName("session_for")
    private String session_for;
    @Expose
    @SerializedName("status_lbl")
    private String status_lbl;

    @Expose
    @SerializedName("stat")
    private String stat;

    @Expose
    @SerializedName("enable_man_att")
    private String enable_man_att;

    @Expose
    @SerializedName("show_join")
    private String show_join;

    /**
     * Gson fills this from "session_media" as a list of label/key pairs, the same shape as
     * actions.
     */
    @Expose
    @SerializedName("session_media")
    private List<ActionsOnlineClass> session_media;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAcc_year() {
        return acc_year;
    }

    public void setAcc_year(String acc_year) {
        this.acc_year = acc_year;
    }

    public List<ActionsOnlineClass> getActions() {
        return actions;
    }

    public void setActions(List<ActionsOnlineClass> actions) {
        this.actions = actions;
    }

    public String getEnable_join() {
        return enable_join;
    }

    public void setEnable_join(String enable_join) {
        this.enable_join = enable_join;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getStaff_id() {
        return staff_id;
    }

    public void setStaff_id(String staff_id) {
        this.staff_id = staff_id;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getStaff_name() {
        return staff_name;
    }

    public void setStaff_name(String staff_name) {
        this.staff_name = staff_name;
    }

    public String getLive_id() {
        return live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public String getSrc_id() {
        return src_id;
    }

    public void setSrc_id(String src_id) {
        this.src_id = src_id;
    }

    public String getMeeting_url() {
        return meeting_url;
    }

    public void setMeeting_url(String meeting_url) {
        this.meeting_url = meeting_url;
    }

    public String getMeeting_password() {
        return meeting_password;
    }

    public void setMeeting_password(String meeting_password) {
        this.meeting_password = meeting_password;
    }

    public String getLive_dt() {
        return live_dt;
    }

    public void setLive_dt(String live_dt) {
        this.live_dt = live_dt;
    }

    public String getLive_tm() {
        return live_tm;
    }

    public void setLive_tm(String live_tm) {
        this.live_tm = live_tm;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getSession_on() {
        return session_on;
    }

    public void setSession_on(String session_on) {
        this.session_on = session_on;
    }

    public String getSession_at() {
        return session_at;
    }

    public void setSession_at(String session_at) {
        this.session_at = session_at;
    }

    public String getSession_for() {
        return session_for;
    }

    public void setSession_for(String session_for) {
        this.session_for = session_for;
    }

    public String getStatus_lbl() {
        return status_lbl;
    }

    public void setStatus_lbl(String status_lbl) {
        this.status_lbl = status_lbl;
    }

    public String getStat() {
        return stat;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

    /**
     * Android looks up a static field named CREATOR when unparcelling, so it must keep that name
     * and stay public static. It simply calls the protected Parcel constructor.
     */
    public static final Creator<OnlineClassListing> CREATOR = new Creator<OnlineClassListing>() {
        @Override
        public OnlineClassListing createFromParcel(Parcel in) {
            return new OnlineClassListing(in);
        }

        @Override
        public OnlineClassListing[] newArray(int size) {
            return new OnlineClassListing[size];
        }
    };



    /**
     * Returns the stored list itself rather than a copy. Changes a caller makes are seen by this
     * listing and by anything later written to a parcel from it.
     */
    public List<TarUserContent> getTarUsers() {
        return tarUsers;
    }

    public void setTarUsers(List<TarUserContent> tarUsers) {
        this.tarUsers = tarUsers;
    }

    /**
     * Like getTarUsers, this hands back the field itself, and setSession_types keeps the caller's
     * list rather than a copy.
     */
    public List<SessionDetails> getSession_types() {
        return session_types;
    }

    public void setSession_types(List<SessionDetails> session_types) {
        this.session_types = session_types;
    }


    /**
     * Reads must mirror writeToParcel exactly: 29 strings and typed lists in the same order.
     * Adding or dropping one read without the matching write shifts every later field into the
     * wrong slot.
     */
    protected OnlineClassListing(Parcel in) {
        this.title          = in.readString();
        this.description    = in.readString();
        this.acc_year       = in.readString();
        // This slot holds a list, not a string. createTypedArrayList reads the count written by
        // writeTypedList and then one ActionsOnlineClass per element, or returns null if a null
        // list was written.
        this.actions        = in.createTypedArrayList(ActionsOnlineClass.CREATOR) ;
        this.enable_join    = in.readString();
        this.duration       = in.readString();
        this.subId          = in.readString();
        this.staff_id       = in.readString();
        this.subjectName    = in.readString();
        this.staff_name     = in.readString();
        this.live_id        = in.readString();
        this.src_id         = in.readString();
        this.meeting_url    = in.readString();
        this.meeting_password    = in.readString();
        this.live_dt        = in.readString();
        this.live_tm        = in.readString();
        this.end_time       = in.readString();
        this.session_on     = in.readString();
        this.session_at     = in.readString();
        this.session_end_at     = in.readString();
        this.session_for    = in.readString();
        this.status_lbl     = in.readString();
        this.stat           = in.readString();
        // session_type is declared near the end of the class but travels between stat and
        // enable_man_att. Its place in the parcel is set by this read order, not by where the
        // field is declared.
        this.session_type   = in.readString();
        this.enable_man_att = in.readString();
        this.show_join      = in.readString();
        // The nested lists come last, tarUsers, then session_types, then session_media, the same
        // as the write side.
        this.tarUsers = in.createTypedArrayList(TarUserContent.CREATOR);
        this.session_types = in.createTypedArrayList(SessionDetails.CREATOR);
        this.session_media = in.createTypedArrayList(ActionsOnlineClass.CREATOR);
    }

    /**
     * 0 means nothing written by writeToParcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getEnable_man_att() {
        return enable_man_att;
    }

    public void setEnable_man_att(String enable_man_att) {
        this.enable_man_att = enable_man_att;
    }

    public String getShow_join() {
        return show_join;
    }

    public void setShow_join(String show_join) {
        this.show_join = show_join;
    }

    public List<ActionsOnlineClass> getSession_media() {
        return session_media;
    }

    public void setSession_media(List<ActionsOnlineClass> session_media) {
        this.session_media = session_media;
    }

    public String getSession_type() {
        return session_type;
    }

    public void setSession_type(String session_type) {
        this.session_type = session_type;
    }

    /**
     * Gson reads this from the "session_type" key like the fields at the top. Its late declaration
     * matters to neither Gson nor the parcel order.
     */
    @Expose
    @SerializedName("session_type")
    private String session_type;

    public String getSession_end_at() {
        return session_end_at;
    }

    public void setSession_end_at(String session_end_at) {
        this.session_end_at = session_end_at;
    }

    /**
     * A field added to the class reaches the other side of a parcel only if it is written here and
     * read at the same position in the parcel constructor. Gson fills it either way.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.acc_year);
        // writeTypedList writes the element count, or -1 for a null list, and then each element.
        // That is what createTypedArrayList expects at the matching read.
        dest.writeTypedList(this.actions);
        dest.writeString(this.enable_join);
        dest.writeString(this.duration);
        dest.writeString(this.subId);
        dest.writeString(this.staff_id);
        dest.writeString(this.subjectName);
        dest.writeString(this.staff_name);
        dest.writeString(this.live_id);
        dest.writeString(this.src_id);
        dest.writeString(this.meeting_url);
        dest.writeString(this.meeting_password);
        dest.writeString(this.live_dt);
        dest.writeString(this.live_tm);
        dest.writeString(this.end_time);
        dest.writeString(this.session_on);
        dest.writeString(this.session_at);
        dest.writeString(this.session_end_at);
        dest.writeString(this.session_for);
        dest.writeString(this.status_lbl);
        dest.writeString(this.stat);
        dest.writeString(this.session_type);
        dest.writeString(this.enable_man_att);
        dest.writeString(this.show_join);
        // An empty list comes back empty and a null list comes back null, so code that calls
        // getTarUsers after unparcelling still needs a null check.
        dest.writeTypedList(this.tarUsers);
        dest.writeTypedList(this.session_types);
        dest.writeTypedList(this.session_media);
    }
}
