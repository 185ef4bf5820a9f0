/*
 * Holds one entry of ResData's assignment_list, filled by Gson from the JSON keys named in
 * @SerializedName, and can be passed between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor handle the same 27 values in the same order. The TarUser list is written
 * as a typed list between subject_id and title. Every other value, including dates, times, marks
 * and the edit and delete flags, is kept as a raw string with no parsing or checks.
 */
package com.pelnetra.model.Assign.NEW;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AssignmentList implements Parcelable{

    /**
     * ass_details appears only in this model, not in the AssignmentList of the parent package. It
     * is the first value written to and read from a parcel.
     */
    @SerializedName("ass_details")
    private String mAssDetails;
    @SerializedName("assign_id")
    private String mAssignId;
    @SerializedName("assignment_date")
    private String mAssignmentDate;
    @SerializedName("assignment_dt")
    private String mAssignmentDt;
    @SerializedName("assignment_due_dt")
    private String mAssignmentDueDt;
    @SerializedName("circle_clr")
    private String mCircleClr;
    @SerializedName("code")
    private String mCode;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("due_date")
    private String mDueDate;
    @SerializedName("end_time")
    private String mEndTime;
    @SerializedName("end_tm")
    private String mEndTm;
    @SerializedName("enter_marks")
    private String mEnterMarks;
    @SerializedName("extension")
    private String mExtension;
    @SerializedName("max_marks")
    private String mMaxMarks;
    @SerializedName("replay_assign")
    private String mReplayAssign;
    @SerializedName("show_delete")
    private String mShowDelete;
    @SerializedName("show_edit")
    private String mShowEdit;
    @SerializedName("staff")
    private String mStaff;
    @SerializedName("staff_id")
    private String mStaffId;
    @SerializedName("start_time")
    private String mStartTime;
    @SerializedName("start_tm")
    private String mStartTm;
    @SerializedName("subject")
    private String mSubject;
    @SerializedName("subject_id")
    private String mSubjectId;
    @Expose
    @SerializedName("tar_users")
    private List<TarUser> mTarUsers;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("url")
    private String mUrl;

    /**
     * Declared last and also written and read last. A new field therefore goes after it in both
     * writeToParcel and the Parcel constructor, so the earlier positions stay unchanged.
     */
    @SerializedName("asg_typ")
    private String mAsgTyp;


    /**
     * Writes the values in the order that the Parcel constructor reads them. A Parcel stores no
     * names, so swapping the first two lines here alone would put the assignment id into the
     * details field on the receiving side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mAssDetails);
        dest.writeString(mAssignId);
        dest.writeString(mAssignmentDate);
        dest.writeString(mAssignmentDt);
        dest.writeString(mAssignmentDueDt);
        dest.writeString(mCircleClr);
        dest.writeString(mCode);
        dest.writeString(mDescription);
        dest.writeString(mDueDate);
        dest.writeString(mEndTime);
        dest.writeString(mEndTm);
        dest.writeString(mEnterMarks);
        dest.writeString(mExtension);
        dest.writeString(mMaxMarks);
        dest.writeString(mReplayAssign);
        dest.writeString(mShowDelete);
        dest.writeString(mShowEdit);
        dest.writeString(mStaff);
        dest.writeString(mStaffId);
        dest.writeString(mStartTime);
        dest.writeString(mStartTm);
        dest.writeString(mSubject);
        dest.writeString(mSubjectId);
        // writeTypedList writes a count, or -1 for a null list, and then each TarUser through its
        // own writeToParcel. This is the 24th value, after subject_id.
        dest.writeTypedList(mTarUsers);
        dest.writeString(mTitle);
        dest.writeString(mUrl);
        dest.writeString(mAsgTyp);
    }
    /**
     * Reads the values back in writeToParcel's order and is reached through CREATOR. Any change to
     * one method's sequence must be mirrored in the other, or every later field receives a
     * neighbour's value.
     */
    protected AssignmentList(Parcel in) {
        mAssDetails = in.readString();
        mAssignId = in.readString();
        mAssignmentDate = in.readString();
        mAssignmentDt = in.readString();
        mAssignmentDueDt = in.readString();
        mCircleClr = in.readString();
        mCode = in.readString();
        mDescription = in.readString();
        mDueDate = in.readString();
        mEndTime = in.readString();
        mEndTm = in.readString();
        mEnterMarks = in.readString();
        mExtension = in.readString();
        mMaxMarks = in.readString();
        mReplayAssign = in.readString();
        mShowDelete = in.readString();
        mShowEdit = in.readString();
        mStaff = in.readString();
        mStaffId = in.readString();
        mStartTime = in.readString();
        mStartTm = in.readString();
        mSubject = in.readString();;
        mSubjectId = in.readString();;
        // Must stay the 24th read, between subject_id and title, to match writeTypedList.
        // TarUser.CREATOR builds each element, and a -1 count yields null instead of an empty
        // list.
        mTarUsers = in.createTypedArrayList(TarUser.CREATOR);
        mTitle = in.readString();;
        mUrl = in.readString();;
        mAsgTyp = in.readString();;
    }
    /**
     * Android finds this static CREATOR by name to unparcel the class. createFromParcel delegates
     * to the protected Parcel constructor.
     */
    public static final Creator<AssignmentList> CREATOR = new Creator<AssignmentList>() {
        @Override
        public AssignmentList createFromParcel(Parcel in) {
            return new AssignmentList(in);
        }

        // Returns an array of the requested length with every slot null. For example, newArray(2)
        // gives two empty slots for the framework to fill.
        @Override
        public AssignmentList[] newArray(int size) {
            return new AssignmentList[size];
        }
    };

    public String getAsgTyp() {
        return mAsgTyp;
    }

    public void setAsgTyp(String asgTyp) {
        mAsgTyp = asgTyp;
    }

    public String getAssDetails() {
        return mAssDetails;
    }

    public void setAssDetails(String assDetails) {
        mAssDetails = assDetails;
    }

    public String getAssignId() {
        return mAssignId;
    }

    public void setAssignId(String assignId) {
        mAssignId = assignId;
    }

    public String getAssignmentDate() {
        return mAssignmentDate;
    }

    public void setAssignmentDate(String assignmentDate) {
        mAssignmentDate = assignmentDate;
    }

    public String getAssignmentDt() {
        return mAssignmentDt;
    }

    public void setAssignmentDt(String assignmentDt) {
        mAssignmentDt = assignmentDt;
    }

    public String getAssignmentDueDt() {
        return mAssignmentDueDt;
    }

    public void setAssignmentDueDt(String assignmentDueDt) {
        mAssignmentDueDt = assignmentDueDt;
    }

    public String getCircleClr() {
        return mCircleClr;
    }

    public void setCircleClr(String circleClr) {
        mCircleClr = circleClr;
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        mCode = code;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getDueDate() {
        return mDueDate;
    }

    public void setDueDate(String dueDate) {
        mDueDate = dueDate;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public void setEndTime(String endTime) {
        mEndTime = endTime;
    }

    public String getEndTm() {
        return mEndTm;
    }

    public void setEndTm(String endTm) {
        mEndTm = endTm;
    }

    public String getEnterMarks() {
        return mEnterMarks;
    }

    public void setEnterMarks(String enterMarks) {
        mEnterMarks = enterMarks;
    }

    public String getExtension() {
        return mExtension;
    }

    public void setExtension(String extension) {
        mExtension = extension;
    }

    public String getMaxMarks() {
        return mMaxMarks;
    }

    public void setMaxMarks(String maxMarks) {
        mMaxMarks = maxMarks;
    }

    public String getReplayAssign() {
        return mReplayAssign;
    }

    public void setReplayAssign(String replayAssign) {
        mReplayAssign = replayAssign;
    }

    public String getShowDelete() {
        return mShowDelete;
    }

    public void setShowDelete(String showDelete) {
        mShowDelete = showDelete;
    }

    public String getShowEdit() {
        return mShowEdit;
    }

    public void setShowEdit(String showEdit) {
        mShowEdit = showEdit;
    }

    public String getStaff() {
        return mStaff;
    }

    public void setStaff(String staff) {
        mStaff = staff;
    }

    public String getStaffId() {
        return mStaffId;
    }

    public void setStaffId(String staffId) {
        mStaffId = staffId;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public void setStartTime(String startTime) {
        mStartTime = startTime;
    }

    public String getStartTm() {
        return mStartTm;
    }

    public void setStartTm(String startTm) {
        mStartTm = startTm;
    }

    public String getSubject() {
        return mSubject;
    }

    public void setSubject(String subject) {
        mSubject = subject;
    }

    public String getSubjectId() {
        return mSubjectId;
    }

    public void setSubjectId(String subjectId) {
        mSubjectId = subjectId;
    }

    /**
     * Returns the stored list itself, so edits by the caller change this entry and any later
     * parceling of it.
     */
    public List<TarUser> getTarUsers() {
        return mTarUsers;
    }

    public void setTarUsers(List<TarUser> tarUsers) {
        mTarUsers = tarUsers;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /**
     * Returns 0, declaring that the parceled contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
