// Stand-in for MPAndroidChart 1.x's BarEntry: a bar's value and the x index it stands at.
package com.github.mikephil.charting.data;

public class BarEntry {
    private final float val;
    private final int xIndex;

    public BarEntry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
