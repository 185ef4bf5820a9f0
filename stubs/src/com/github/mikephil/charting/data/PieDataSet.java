// Stand-in for MPAndroidChart 3.x's PieDataSet: keeps its entries and label.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet {
    private final List<PieEntry> entries;
    private final String label;

    public PieDataSet(List<PieEntry> entries, String label) {
        // A null list is kept as null here, so getEntryCount then throws; the library's data set
        // substitutes an empty list.
        this.entries = entries;
        this.label = label;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public PieEntry getEntryForIndex(int index) {
        return entries.get(index);
    }

    public String getLabel() {
        return label;
    }
}
