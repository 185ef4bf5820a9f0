package com.pelnetra.model.contentlibrary;

/**
 * One student of the switch list; the screens show its name as their title.
 */
public class StudentList {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
