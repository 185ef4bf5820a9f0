package com.pelnetra.model.admission;

/**
 * One class of the admission class list.
 */
public class AdmissionClassList {

    private String class_name;

    public String getClass_name() {
        return class_name;
    }
}
