// Stand-in for MPAndroidChart's ColorTemplate: one pastel palette, VORDIPLOM_COLORS, as called
// (its own colour values, not the library's).
package com.github.mikephil.charting.utils;

public class ColorTemplate {
    public static final int[] VORDIPLOM_COLORS = {
            0xffc0ff8c, 0xfffff78c, 0xffffd08c, 0xff8ceaff, 0xffff8c9d
    };

    private ColorTemplate() {
    }
}
