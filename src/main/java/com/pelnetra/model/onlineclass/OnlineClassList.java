/*
 * Holds one online-class record parsed from JSON by Gson and lets it travel between Android
 * components as a Parcelable. Annotated fields take their values from the JSON keys named in
 * @SerializedName. writeToParcel and the Parcel constructor flatten and rebuild every field,
 * including the unannotated edit and Delet, in one fixed order. Getters and setters store and
 * return references with no checks or conversion, and every value except the TarUser list is a
 * String.
 */
package com.pelnetra.model.onlineclass;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelnetra.model.Assign.TarUser;

import java.util.List;

public class OnlineClassList implements Parcelable
{

    /**
     * Android rebuilds instances through this public static CREATOR when reading a Parcel.
     * createFromParcel delegates to the protected constructor, and newArray returns an array whose
     * slots are all null.
     */
    public static final Creator<OnlineClassList> CREATOR = new Creator<OnlineClassList>()
    {
        @Override
        public OnlineClassList createFromParcel(Parcel in) {
            return new OnlineClassList(in);
        }

        @Override
        public OnlineClassList[] newArray(int size) {
            return new OnlineClassList[size];
        }
    };
    /**
     * assignment_dt, assignment_due_dt, start_tm and end_tm come from keys that differ from
     * assignment_date, due_date, start_time and end_time below. Each member of such a pair is
     * filled on its own, and neither is derived from the other.
     */
    @SerializedName("assignment_dt")
    @Expose
    private String assignment_dt;
    @SerializedName("assignment_due_dt")
    @Expose
    private String assignment_due_dt;
    @SerializedName("start_tm")
    @Expose
    private String start_tm;

    @SerializedName("end_tm")
    @Expose
    private String end_tm;
    @SerializedName("staff_id")
    @Expose
    private String staff_id;

    @SerializedName("subject_id")
    @Expose
    private String subject_id;

    @SerializedName("replay_assign")
    @Expose
    private String replay_assign;

    @SerializedName("enter_marks")
    @Expose
    private String enter_marks;

    @SerializedName("max_marks")
    @Expose
    private String max_marks;

    @SerializedName("extension")
    @Expose
    private String extension;




    @SerializedName("title")
    @Expose
    private String title;


    @SerializedName("description")
    @Expose
    private String description;


    /**
     * Built from the tar_users JSON array and null when no list is set. A null list survives a
     * Parcel round trip as null, because writeTypedList records the null and createTypedArrayList
     * returns null for it.
     */
    @SerializedName("tar_users")
    @Expose
    private List<TarUser> tarUsers=null;

    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("circle_clr")
    @Expose
    private String circleClr;

    @SerializedName("assignment_date")
    @Expose
    private String assignmentDate;

    @SerializedName("due_date")
    @Expose
    private String dueDate;


    @SerializedName("start_time")
    @Expose
    private String startTime;

    @SerializedName("end_time")
    @Expose
    private String endTime;

    @SerializedName("assign_id")
    @Expose
    private String assignId;

    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("subject")
    @Expose
    private String subject;


    @SerializedName("staff")
    @Expose
    private String staff;




    @SerializedName("show_edit")
    @Expose
    private String showEdit;

    @SerializedName("show_delete")
    @Expose
    private String showDelete;

    private String edit,Delet;
    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel values carry no keys, so
     * adding, removing or reordering a field on one side without the other shifts every later
     * value into the wrong field.
     */
    protected OnlineClassList(Parcel in)
    {
        title = in.readString();
        description = in.readString();
        // Rebuilds each list element with TarUser.CREATOR, so TarUser must write and read its own
        // fields symmetrically; otherwise code and everything after it are read from the wrong
        // position.
        tarUsers = in.createTypedArrayList(TarUser.CREATOR);
        code = in.readString();
        circleClr = in.readString();
        assignmentDate = in.readString();
        dueDate = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        assignId = in.readString();
        url = in.readString();
        subject = in.readString();
        staff = in.readString();
        showEdit = in.readString();
        showDelete = in.readString();
        edit = in.readString();
        Delet = in.readString();

        // The snake_case group comes last on both sides; for example, start_tm is the 20th value
        // read and must also be the 20th value written.
        assignment_dt = in.readString();
        assignment_due_dt = in.readString();
        start_tm = in.readString();
        end_tm = in.readString();
        staff_id = in.readString();
        subject_id = in.readString();
        replay_assign = in.readString();
        enter_marks = in.readString();
        max_marks = in.readString();
        extension = in.readString();



    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getReplay_assign() {
        return replay_assign;
    }

    public void setReplay_assign(String replay_assign) {
        this.replay_assign = replay_assign;
    }

    public String getStaff_id() {
        return staff_id;
    }

    public void setStaff_id(String staff_id) {
        this.staff_id = staff_id;
    }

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

    /**
     * Returns the stored list itself, so a caller's changes to it are seen by this object and by
     * later parceling.
     */
    public List<TarUser> getTarUsers() {
        return tarUsers;
    }

    public void setTarUsers(List<TarUser> tarUsers) {
        this.tarUsers = tarUsers;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCircleClr() {
        return circleClr;
    }

    public void setCircleClr(String circleClr) {
        this.circleClr = circleClr;
    }

    public String getStart_tm() {
        return start_tm;
    }

    public void setStart_tm(String start_tm) {
        this.start_tm = start_tm;
    }

    public String getEnd_tm() {
        return end_tm;
    }

    public void setEnd_tm(String end_tm) {
        this.end_tm = end_tm;
    }

    public String getAssignmentDate() {
        return assignmentDate;
    }

    public void setAssignmentDate(String assignmentDate) {
        this.assignmentDate = assignmentDate;
    }

    public String getAssignment_due_dt() {
        return assignment_due_dt;
    }

    public void setAssignment_due_dt(String assignment_due_dt) {
        this.assignment_due_dt = assignment_due_dt;
    }

    public String getAssignment_dt() {
        return assignment_dt;
    }

    public void setAssignment_dt(String assignment_dt) {
        this.assignment_dt = assignment_dt;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getAssignId() {
        return assignId;
    }

    public void setAssignId(String assignId) {
        this.assignId = assignId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getStaff() {
        return staff;
    }

    public void setStaff(String staff) {
        this.staff = staff;
    }


    /**
     * showEdit and showDelete hold the raw strings from show_edit and show_delete; no comparison
     * or conversion to boolean happens here.
     */
    public String getShowEdit()
    {
        return showEdit;
    }

    public void setShowEdit(String showEdit) {
        this.showEdit = showEdit;
    }

    public String getShowDelete() {
        return showDelete;
    }

    public void setShowDelete(String showDelete) {
        this.showDelete = showDelete;
    }
    public void setEdit(String data){
        this.edit=data;
    }
    public String getEdit(){
        return edit;
    }

    public void setDelet(String data){
        this.Delet=data;
    }
    public String getDelet(){
        return Delet;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public String getEnter_marks() {
        return enter_marks;
    }

    public void setEnter_marks(String enter_marks) {
        this.enter_marks = enter_marks;
    }

    public String getMax_marks() {
        return max_marks;
    }

    public void setMax_marks(String max_marks) {
        this.max_marks = max_marks;
    }

    /**
     * Returns 0 because no field holds a file descriptor, so no special contents flag is needed.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored. Strings are written with writeString, which also accepts null, and the
     * list with writeTypedList, which calls each TarUser's own writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeTypedList(tarUsers);
        dest.writeString(code);
        dest.writeString(circleClr);
        dest.writeString(assignmentDate);
        dest.writeString(dueDate);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(assignId);
        dest.writeString(url);
        dest.writeString(subject);
        dest.writeString(staff);
        dest.writeString(showEdit);
        dest.writeString(showDelete);
        dest.writeString(edit);
        dest.writeString(Delet);

        dest.writeString(assignment_dt);
        dest.writeString(assignment_due_dt);
        dest.writeString(start_tm);
        dest.writeString(end_tm);
        dest.writeString(staff_id);
        dest.writeString(subject_id);
        dest.writeString(replay_assign);
        dest.writeString(enter_marks);
        dest.writeString(max_marks);
        dest.writeString(extension);

    }
}
