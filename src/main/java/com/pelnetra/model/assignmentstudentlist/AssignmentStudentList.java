/*
 * Parcelable model of one row in the student assignment list. Gson fills it from the
 * assignment_list array of StudentListResponseData, and it can be passed between Android
 * components in a Parcel. Each of the fifteen fields is a String bound to a JSON key by
 * @SerializedName, so flags such as enable_download and values such as marks stay as text and
 * callers must parse them. The Parcel constructor and writeToParcel must handle the fields in
 * exactly the same order. The getters and setters only read or replace a single field.
 */
package com.pelnetra.model.assignmentstudentlist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AssignmentStudentList implements Parcelable {
    @SerializedName("stu_name")
    @Expose
    private String studentName;
    @SerializedName("class_rollno")
    @Expose
    private String rollno;
    @SerializedName("class_name")
    @Expose
    private String classname;
    @SerializedName("section_name")
    @Expose
    private String sectionname;
    @SerializedName("subm_dt_lbl")
    @Expose
    private String submittedDate;
    @SerializedName("stat_txt")
    @Expose
    private String status;
    @SerializedName("stu_img")
    @Expose
    private String studentImg;
    /**
     * getExtension also returns this same value.
     */
    @SerializedName("replay_assign")
    @Expose
    private String replay_assign;
    @SerializedName("enable_download")
    @Expose
    private String enable_download;
    @SerializedName("enable_remark")
    @Expose
    private String enable_remark;
    @SerializedName("marks")
    @Expose
    private String marks;
    @SerializedName("fb_details")
    @Expose
    private String feedBack;
    @SerializedName("refid")
    @Expose
    private String refid;
    @SerializedName("acc_year")
    @Expose
    private String acc_year;
    @SerializedName("submited_file")
    @Expose
    private String submited_file;

    /**
     * Reads the fields in the order writeToParcel writes them. Parcel values carry no names, so
     * adding, removing or reordering a field on one side alone shifts every later value into the
     * wrong field. readString gives back null wherever null was written.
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
     * Android looks up this static CREATOR field to rebuild instances from a Parcel. newArray only
     * allocates an array of nulls of the requested size.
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

    public String getExtension() {
        return replay_assign;
    }

    public String getReplay_assign() {
        return replay_assign;
    }

    public void setReplay_assign(String replay_assign) {
        this.replay_assign = replay_assign;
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

    @Override
    public int describeContents() {
        // Zero means the parcelled data holds no file descriptors, which fits because every field
        // is a String.
        return 0;
    }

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
}
