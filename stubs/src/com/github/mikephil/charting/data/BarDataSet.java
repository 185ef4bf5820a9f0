// Stand-in for MPAndroidChart 1.x's BarDataSet: a labelled list of bar entries and their colours.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet {
    private final List<BarEntry> entries;
    private final String label;
    private int[] colors = {0xff8cebff};

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries != null ? entries : new ArrayList<BarEntry>();
        this.label = label;
    }

    public void setColors(int[] colors) {
        if (colors != null && colors.length > 0) {
            this.colors = colors.clone();
        }
    }

    public List<BarEntry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    /** The colour of the bar at this position (the colours repeat). */
    public int getColor(int index) {
        return colors[index % colors.length];
    }

    public float getYMax() {
        float max = 0f;
        for (BarEntry e : entries) {
            max = Math.max(max, e.getVal());
        }
        return max;
    }
}
