// Stand-in for achartengine's DefaultRenderer: the chart-wide settings the app sets, and the
// series renderers (one colour per slice).
package org.achartengine.renderer;

import android.graphics.Typeface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DefaultRenderer implements Serializable {
    private final List<SimpleSeriesRenderer> renderers = new ArrayList<>();
    private boolean applyBackgroundColor;
    private int backgroundColor = 0xff000000;
    private boolean showLegend = true;
    private boolean showLabels = true;
    private boolean clickEnabled;
    private boolean zoomEnabled = true;
    private boolean panEnabled = true;
    private float startAngle;
    private float labelsTextSize = 10f;
    private int labelsColor = 0xffcccccc;
    private transient Typeface textTypeface;
    private int[] margins = {20, 30, 10, 20};

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        renderers.add(renderer);
    }

    public SimpleSeriesRenderer getSeriesRendererAt(int index) {
        return renderers.get(index);
    }

    public int getSeriesRendererCount() {
        return renderers.size();
    }

    public void setApplyBackgroundColor(boolean apply) {
        applyBackgroundColor = apply;
    }

    public boolean isApplyBackgroundColor() {
        return applyBackgroundColor;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setShowLegend(boolean show) {
        showLegend = show;
    }

    public boolean isShowLegend() {
        return showLegend;
    }

    public void setShowLabels(boolean show) {
        showLabels = show;
    }

    public boolean isShowLabels() {
        return showLabels;
    }

    /**
     * The click, zoom and pan flags are only stored, since this GraphicalView handles no touch;
     * achartengine's view uses them for clicks, zooming and panning.
     */
    public void setClickEnabled(boolean enabled) {
        clickEnabled = enabled;
    }

    public boolean isClickEnabled() {
        return clickEnabled;
    }

    public void setZoomEnabled(boolean enabled) {
        zoomEnabled = enabled;
    }

    public void setPanEnabled(boolean enabled) {
        panEnabled = enabled;
    }

    public void setStartAngle(float angle) {
        startAngle = angle;
    }

    public float getStartAngle() {
        return startAngle;
    }

    public void setLabelsTextSize(float size) {
        labelsTextSize = size;
    }

    public float getLabelsTextSize() {
        return labelsTextSize;
    }

    public void setLabelsColor(int color) {
        labelsColor = color;
    }

    public int getLabelsColor() {
        return labelsColor;
    }

    public void setTextTypeface(Typeface typeface) {
        textTypeface = typeface;
    }

    public Typeface getTextTypeface() {
        return textTypeface;
    }

    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    public int[] getMargins() {
        return margins;
    }
}
