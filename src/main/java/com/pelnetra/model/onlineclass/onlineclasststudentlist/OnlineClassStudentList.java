/*
 * Holds one student row of an online class as returned by the server, with Gson mapping each JSON
 * key to a field, and lets the row pass between Android components as a Parcelable. All fifteen
 * fields are Strings, including flag and time values such as stat, is_late and join_tm; nothing is
 * parsed here. writeToParcel and the Parcel constructor must handle the fields in exactly the same
 * order, and CREATOR ties the two together when a row is rebuilt.
 */
package com.pelnetra.model.onlineclass.onlineclasststudentlist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OnlineClassStudentList implements Parcelable {
    @SerializedName("refid")
    @Expose
    private String refid;
    @SerializedName("student_id")
    @Expose
    private String student_id;
    @SerializedName("stat")
    @Expose
    private String stat;
    @SerializedName("join_tm")
    @Expose
    private String join_tm;
    @SerializedName("join_tm_lbl")
    @Expose
    private String join_tm_lbl;
    @SerializedName("is_late")
    @Expose
    private String is_late;
    /**
     * The keys stu_name, class_rollno, class_name and section_name feed fields with different Java
     * names, so renaming a field does not change the key it reads.
     */
    @SerializedName("stu_name")
    @Expose
    private String studentName;
    @SerializedName("class_rollno")
    @Expose
    private String rollno;
    /**
     * Two image values come from separate keys: stu_image fills studentImg and stu_img fills
     * stu_img. Both are kept and parcelled independently.
     */
    @SerializedName("stu_image")
    @Expose
    private String studentImg;
    @SerializedName("class_name")
    @Expose
    private String classname;
    @SerializedName("section_name")
    @Expose
    private String sectionname;
    @SerializedName("acc_year")
    @Expose
    private String acc_year;
    @SerializedName("stu_img")
    @Expose
    private String stu_img;
    @SerializedName("stat_txt")
    @Expose
    private String stat_txt;
    @SerializedName("stat_clr")
    @Expose
    private String stat_clr;

    /**
     * There is no no-argument constructor, yet Gson still creates instances from JSON, leaving
     * null any field whose key is missing. This constructor reads the fields in the order
     * writeToParcel wrote them.
     */
    protected OnlineClassStudentList(Parcel in) {
        refid = in.readString();
        student_id = in.readString();
        stat = in.readString();
        join_tm = in.readString();
        is_late = in.readString();
        studentName = in.readString();
        rollno = in.readString();
        studentImg = in.readString();
        classname = in.readString();
        sectionname = in.readString();
        acc_year = in.readString();
        stu_img = in.readString();
        // join_tm_lbl is read here, after stu_img, to match its write position. Moving only this
        // read up beside join_tm would give join_tm_lbl the value written for is_late and shift
        // every later field by one.
        join_tm_lbl = in.readString();
        stat_txt = in.readString();
        stat_clr = in.readString();

    }

    /**
     * Writes the fifteen Strings in a fixed order. A null field is written as null and read back
     * as null, so nulls survive the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(refid);
        dest.writeString(student_id);
        dest.writeString(stat);
        dest.writeString(join_tm);
        dest.writeString(is_late);
        dest.writeString(studentName);
        dest.writeString(rollno);
        dest.writeString(studentImg);
        dest.writeString(classname);
        dest.writeString(sectionname);
        dest.writeString(acc_year);
        dest.writeString(stu_img);
        dest.writeString(join_tm_lbl);
        dest.writeString(stat_txt);
        dest.writeString(stat_clr);
    }

    /**
     * Returns 0 because the row holds only Strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild rows from a Parcel. newArray only allocates an empty array
     * of the given size for typed array reads.
     */
    public static final Creator<OnlineClassStudentList> CREATOR = new Creator<OnlineClassStudentList>() {
        @Override
        public OnlineClassStudentList createFromParcel(Parcel in) {
            return new OnlineClassStudentList(in);
        }

        @Override
        public OnlineClassStudentList[] newArray(int size) {
            return new OnlineClassStudentList[size];
        }
    };

    public String getRefid() {
        return refid;
    }

    public void setRefid(String refid) {
        this.refid = refid;
    }

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public String getStat() {
        return stat;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

    public String getJoin_tm() {
        return join_tm;
    }

    public void setJoin_tm(String join_tm) {
        this.join_tm = join_tm;
    }

    public String getIs_late() {
        return is_late;
    }

    public void setIs_late(String is_late) {
        this.is_late = is_late;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getRollno() {
        return rollno;
    }

    public void setRollno(String rollno) {
        this.rollno = rollno;
    }

    public String getStudentImg() {
        return studentImg;
    }

    public void setStudentImg(String studentImg) {
        this.studentImg = studentImg;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getSectionname() {
        return sectionname;
    }

    public void setSectionname(String sectionname) {
        this.sectionname = sectionname;
    }

    public String getAcc_year() {
        return acc_year;
    }

    public void setAcc_year(String acc_year) {
        this.acc_year = acc_year;
    }

    public String getStu_img() {
        return stu_img;
    }

    public void setStu_img(String stu_img) {
        this.stu_img = stu_img;
    }

    public String getJoin_tm_lbl() {
        return join_tm_lbl;
    }

    public void setJoin_tm_lbl(String join_tm_lbl) {
        this.join_tm_lbl = join_tm_lbl;
    }

    public String getStat_txt() {
        return stat_txt;
    }

    public void setStat_txt(String stat_txt) {
        this.stat_txt = stat_txt;
    }

    public String getStat_clr() {
        return stat_clr;
    }

    public void setStat_clr(String stat_clr) {
        this.stat_clr = stat_clr;
    }
}
