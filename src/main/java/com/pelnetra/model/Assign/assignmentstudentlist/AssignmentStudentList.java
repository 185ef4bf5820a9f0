/*
 * One student's row in an assignment's submission list, filled by Gson from JSON keys such as
 * stu_name and fb_details and delivered inside StudentListResponseData's assignment_list. It
 * implements Parcelable so rows can travel in an Android Bundle or Intent: writeToParcel flattens
 * all fifteen String fields, and the Parcel constructor, reached through CREATOR, reads them back
 * in the same order.
 */
package com.pelnetra.model.Assign.assignmentstudentlist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AssignmentStudentList implements Parcelable {
    @Expose
    @SerializedName("stu_name")
    private String studentName;
    @Expose
    @SerializedName("class_rollno")
    private String rollno;
    @Expose
    @SerializedName("class_name")
    private String classname;
    @Expose
    @SerializedName("section_name")
    private String sectionname;
    /**
     * submittedDate holds subm_dt_lbl exactly as sent; nothing here parses it into a date type.
     */
    @Expose
    @SerializedName("subm_dt_lbl")
    private String submittedDate;

    @Expose
    @SerializedName("stat_txt")
    private String status;
    @Expose
    @SerializedName("stu_img")
    private String studentImg;

    @Expose
    @SerializedName("replay_assign")
    private String replay_assign;

    /**
     * enable_download and enable_remark are kept as Strings, so any on/off test is left to the
     * caller and depends on the exact text the server sends.
     */
    @Expose
    @SerializedName("enable_download")
    private String enable_download;
    @Expose
    @SerializedName("enable_remark")
    private String enable_remark;
    @Expose
    @SerializedName("marks")
    private String marks;
    /**
     * The JSON key fb_details maps to the Java field feedBack, so a search by either name alone
     * misses the other.
     */
    @Expose
    @SerializedName("fb_details")
    private String feedBack;
    @Expose
    @SerializedName("refid")
    private String refid;
    @Expose
    @SerializedName("acc_year")
    private String acc_year;
    @Expose
    @SerializedName("submited_file")
    private String submited_file;

    /**
     * Reads fields in exactly the order writeToParcel writes them; a Parcel carries no field
     * names, so swapping two reads, say marks and feedBack, would silently give each the other's
     * value. readString returns null where null was written.
     */
    protected AssignmentStudentList(Parcel in) {
        studentName = in.readString();
        rollno = in.readString();
        classname = in.readString();
        sectionname = in.readString();
        submittedDate = in.readString();
        status = in.readString();
        studentImg = in.readString();
        replay_assign = in.readString();
        enable_download = in.readString();
        enable_remark = in.readString();
        marks = in.readString();
        feedBack = in.readString();
        refid = in.readString();
        acc_year = in.readString();
        submited_file = in.readString();
    }

    /**
     * Android unparcels through this static CREATOR field; newArray only allocates an array of
     * null slots for typed-array unparceling.
     */
    public static final Creator<AssignmentStudentList> CREATOR = new Creator<AssignmentStudentList>() {
        @Override
        public AssignmentStudentList createFromParcel(Parcel in) {
            return new AssignmentStudentList(in);
        }

        @Override
        public AssignmentStudentList[] newArray(int size) {
            return new AssignmentStudentList[size];
        }
    };

    /**
     * Zero because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the replay_assign field, the same value getReplay_assign gives.
     */
    public String getExtension() {
        return replay_assign;
    }

    public String getReplay_assign() {
        return replay_assign;
    }

    public void setReplay_assign(String replay_assign) {
        this.replay_assign = replay_assign;
    }

    /**
     * Write order must stay aligned with the Parcel constructor; adding a field needs a write here
     * and a read there at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(studentName);
        dest.writeString(rollno);
        dest.writeString(classname);
        dest.writeString(sectionname);
        dest.writeString(submittedDate);
        dest.writeString(status);
        dest.writeString(studentImg);
        dest.writeString(replay_assign);
        dest.writeString(enable_download);
        dest.writeString(enable_remark);
        dest.writeString(marks);
        dest.writeString(feedBack);
        dest.writeString(refid);
        dest.writeString(acc_year);
        dest.writeString(submited_file);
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

    public String getSubmittedDate() {
        return submittedDate;
    }

    public void setSubmittedDate(String submittedDate) {
        this.submittedDate = submittedDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStudentImg() {
        return studentImg;
    }

    public void setStudentImg(String studentImg) {
        this.studentImg = studentImg;
    }

    public String getEnable_download() {
        return enable_download;
    }

    public void setEnable_download(String enable_download) {
        this.enable_download = enable_download;
    }

    public String getEnable_remark() {
        return enable_remark;
    }

    public void setEnable_remark(String enable_remark) {
        this.enable_remark = enable_remark;
    }

    public String getMarks() {
        return marks;
    }

    public void setMarks(String marks) {
        this.marks = marks;
    }

    public String getFeedBack() {
        return feedBack;
    }

    public void setFeedBack(String feedBack) {
        this.feedBack = feedBack;
    }

    public String getRefid() {
        return refid;
    }

    public void setRefid(String refid) {
        this.refid = refid;
    }

    public String getAcc_year() {
        return acc_year;
    }

    public void setAcc_year(String acc_year) {
        this.acc_year = acc_year;
    }

    public String getSubmited_file() {
        return submited_file;
    }

    public void setSubmited_file(String submited_file) {
        this.submited_file = submited_file;
    }

}
