// Stand-in for MPAndroidChart 1.x's XLabels: the x-axis label settings of a chart.
package com.github.mikephil.charting.utils;

import android.graphics.Typeface;

public class XLabels {
    public enum XLabelPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    private XLabelPosition position = XLabelPosition.TOP;
    private boolean centerXLabelText;
    private int spaceBetweenLabels = 4;
    private int textColor = 0xff000000;
    private Typeface typeface;

    public void setPosition(XLabelPosition position) {
        this.position = position;
    }

    public XLabelPosition getPosition() {
        return position;
    }

    public void setCenterXLabelText(boolean enabled) {
        centerXLabelText = enabled;
    }

    public boolean isCenterXLabelTextEnabled() {
        return centerXLabelText;
    }

    public void setSpaceBetweenLabels(int characters) {
        spaceBetweenLabels = characters;
    }

    public int getSpaceBetweenLabels() {
        return spaceBetweenLabels;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public Typeface getTypeface() {
        return typeface;
    }
}
