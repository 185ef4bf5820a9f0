package com.pelnetra.model.contentlibrary;

import com.google.gson.annotations.SerializedName;

/**
 * One subject offered in the subject spinners: its id and its name.
 */
public class SubjectList {

    @SerializedName("sub_id")
    private String subId;
    @SerializedName("subject_name")
    private String subjectName;

    public String getSubId() {
        return subId;
    }

    public String getSubjectName() {
        return subjectName;
    }
}
