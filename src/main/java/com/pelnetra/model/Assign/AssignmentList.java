/*
 * Holds one assignment entry, which Gson parses from the JSON keys named in @SerializedName, and
 * lets it travel between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel walk the same fields in the same order, so an object comes back from a parcel with
 * every value in place, including the unannotated edit and Delet values and the nested TarUser
 * list. Apart from parceling, the class only stores and returns values. It applies no checks or
 * conversions, so dates, times, flags and marks all stay as plain strings.
 */
package com.pelnetra.model.Assign;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AssignmentList implements Parcelable {

    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("description")
    private String description;
    /**
     * Starts null and stays null unless JSON, a setter or a parcel supplies a list. A null list is
     * parceled and read back as null, so callers must check before iterating.
     */
    @Expose
    @SerializedName("tar_users")
    private List<TarUser> tarUsers = null;
    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("circle_clr")
    private String circleClr;
    @Expose
    @SerializedName("assignment_date")
    private String assignmentDate;
    @Expose
    @SerializedName("due_date")
    private String dueDate;
    @Expose
    @SerializedName("start_time")
    private String startTime;
    @Expose
    @SerializedName("end_time")
    private String endTime;
    @Expose
    @SerializedName("assign_id")
    private String assignId;
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("subject")
    private String subject;
    @Expose
    @SerializedName("staff")
    private String staff;
    @Expose
    @SerializedName("show_edit")
    private String showEdit;
    @Expose
    @SerializedName("show_delete")
    private String showDelete;

    /**
     * edit and Delet carry no Gson annotations, unlike the fields around them. They are still
     * written to and read from the parcel, so values stored through setEdit and setDelet survive
     * parceling.
     */
    private String edit;
    private String Delet;

    /**
     * Each key from here on is distinct from a similar-looking key above, for example
     * assignment_dt versus assignment_date or start_tm versus start_time. The two fields of each
     * pair are filled independently, and neither is derived from the other.
     */
    @Expose
    @SerializedName("assignment_dt")
    private String assignment_dt;
    @Expose
    @SerializedName("assignment_due_dt")
    private String assignment_due_dt;
    @Expose
    @SerializedName("start_tm")
    private String start_tm;
    @Expose
    @SerializedName("end_tm")
    private String end_tm;
    @Expose
    @SerializedName("staff_id")
    private String staff_id;
    @Expose
    @SerializedName("subject_id")
    private String subject_id;

    @Expose
    @SerializedName("replay_assign")
    private String replay_assign;

    @Expose
    @SerializedName("enter_marks")
    private String enter_marks;

    @Expose
    @SerializedName("max_marks")
    private String max_marks;

    @Expose
    @SerializedName("extension")
    private String extension;

    @Expose
    @SerializedName("asg_typ")
    private String asg_typ;


    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them. A
     * Parcel keeps no field names, so moving, adding or removing a line here without the same
     * change in writeToParcel shifts every later value into the wrong field. CREATOR calls this.
     */
    protected AssignmentList(Parcel in) {
        title = in.readString();
        description = in.readString();
        // The TarUser list is read third, matching writeTypedList in writeToParcel.
        // TarUser.CREATOR builds each element, and a list written as null comes back as null
        // rather than empty.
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
        assignment_dt = in.readString();
        assignment_due_dt = in.readString();
        start_tm = in.readString();
        end_tm=in.readString();
        staff_id=in.readString();
        subject_id=in.readString();
        replay_assign=in.readString();
        enter_marks=in.readString();
        max_marks=in.readString();
        // extension and asg_typ are the last two values in the parcel order, after max_marks, so a
        // new field appended after them must be appended in both methods.
        extension=in.readString();
        asg_typ= in.readString();
    }

    /**
     * Writes every field in the fixed order that the Parcel constructor reads back. For example,
     * swapping title and description here alone would make the receiver show the description as
     * the title. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        // writeTypedList writes a count, or -1 for a null list, and then calls each TarUser's own
        // writeToParcel. TarUser must keep its own write and read order in step as well.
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
        dest.writeString(asg_typ);
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    /**
     * Returns 0, so the parceled contents are reported as holding no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances from a Parcel,
     * for example when a list of assignments is passed between components.
     */
    public static final Creator<AssignmentList> CREATOR = new Creator<AssignmentList>() {
        @Override
        public AssignmentList createFromParcel(Parcel in) {
            return new AssignmentList(in);
        }

        // Returns an array of the requested length with every slot null. For example, newArray(3)
        // gives three empty slots for the framework to fill.
        @Override
        public AssignmentList[] newArray(int size) {
            return new AssignmentList[size];
        }
    };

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
     * Returns the stored list itself, not a copy, so changes the caller makes to it show up in
     * this entry.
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

    public String getShowEdit() {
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

    public void setEdit(String edit) {
        this.edit = edit;
    }

    public String getEdit() {
        return edit;
    }

    /**
     * Stores into the capitalised field Delet. The parameter differs from it only in case, so no
     * this qualifier is needed.
     */
    public void setDelet(String delet) {
        Delet = delet;
    }

    public String getDelet() {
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

    public String getAsg_typ() {
        return asg_typ;
    }

    public void setAsg_typ(String asg_typ) {
        this.asg_typ = asg_typ;
    }
}
