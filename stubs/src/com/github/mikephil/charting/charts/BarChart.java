// Stand-in for MPAndroidChart 1.x's BarChart: a View that keeps its BarData and settings and
// draws plain bars (one per entry, scaled to the largest value, labels under them); no
// animation, zoom or touch handling. animateY only records the duration.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.XLabels;

public class BarChart extends View {
    private final XLabels xLabels = new XLabels();
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private String description = "Description";
    private boolean drawYValues = true;
    private boolean drawYLabels = true;
    private boolean drawLegend = true;
    private int maxVisibleValueCount = 100;
    private boolean touchEnabled = true;
    private long animateYMillis;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(BarData data) {
        this.data = data;
    }

    public BarData getData() {
        return data;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setDrawYValues(boolean enabled) {
        drawYValues = enabled;
    }

    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    /**
     * These setters, down to setScaleEnabled, have empty bodies and change nothing, unlike the
     * library, where they alter how the chart draws and how it reacts to gestures.
     */
    public void set3DEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    public void setDrawVerticalGrid(boolean enabled) {
    }

    public void setDrawHorizontalGrid(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public XLabels getXLabels() {
        return xLabels;
    }

    public void setDrawYLabels(boolean enabled) {
        drawYLabels = enabled;
    }

    public void setDrawLegend(boolean enabled) {
        drawLegend = enabled;
    }

    public void setValueTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
    }

    public void animateY(int durationMillis) {
        animateYMillis = durationMillis;
        invalidate();
    }

    /**
     * This draws no description, legend, y-axis labels or grid, whatever the setters chose, and
     * puts x labels only under the bars whatever XLabels' position says; the library draws these.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getXValCount() == 0) {
            return;
        }
        int count = data.getXValCount();
        float labelSpace = 30f;
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom() - labelSpace;
        if (w <= 0 || h <= 0) {
            return;
        }
        float slot = w / count;
        float max = data.getYMax();
        textPaint.setTextSize(20f);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(xLabels.getTextColor());
        boolean values = drawYValues && count <= maxVisibleValueCount;
        for (BarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntries().size(); i++) {
                BarEntry e = set.getEntries().get(i);
                float x = getPaddingLeft() + slot * e.getXIndex();
                float top = getPaddingTop() + (max > 0 ? h - h * e.getVal() / max : h);
                barPaint.setColor(set.getColor(i));
                canvas.drawRect(x + slot * 0.15f, top, x + slot * 0.85f, getPaddingTop() + h, barPaint);
                if (values) {
                    canvas.drawText(String.valueOf((int) e.getVal()), x + slot / 2, Math.max(top - 4, 20f), textPaint);
                }
            }
        }
        for (int i = 0; i < count; i++) {
            canvas.drawText(String.valueOf(data.getXVals().get(i)),
                    getPaddingLeft() + slot * i + slot / 2, getPaddingTop() + h + labelSpace - 6, textPaint);
        }
    }
}
