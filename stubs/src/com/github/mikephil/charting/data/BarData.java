// Stand-in for MPAndroidChart 1.x's BarData: the x labels and the bar data sets of a bar chart.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class BarData {
    private final List<String> xVals;
    private final List<BarDataSet> dataSets;

    public BarData(List<String> xVals, List<BarDataSet> dataSets) {
        this.xVals = xVals != null ? xVals : new ArrayList<String>();
        this.dataSets = dataSets != null ? dataSets : new ArrayList<BarDataSet>();
    }

    public List<String> getXVals() {
        return xVals;
    }

    public List<BarDataSet> getDataSets() {
        return dataSets;
    }

    public int getXValCount() {
        return xVals.size();
    }

    public float getYMax() {
        float max = 0f;
        for (BarDataSet set : dataSets) {
            max = Math.max(max, set.getYMax());
        }
        return max;
    }
}
