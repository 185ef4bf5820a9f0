/*
 * Single callback with no arguments or result; whoever holds an implementation decides when
 * onScrollEnd fires.
 */
package com.pelnetra.model.Assign.assignmentstudentlist;

public interface StudentListScrollListener {
    void onScrollEnd();
}
