/*
 * Single callback, onScrollEnd, with no arguments and no return value.
 */
package com.pelnetra.model.assignmentstudentlist;

public interface StudentListScrollListener {
    void onScrollEnd();
}
