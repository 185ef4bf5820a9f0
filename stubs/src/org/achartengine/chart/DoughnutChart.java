// Stand-in for achartengine's DoughnutChart: draws each category as a ring of slices in the series
// renderers' colours, with the slice titles as labels (through drawLabel), the series title
// (through drawTitle) and, when the renderer shows it, a legend (through drawLegend). Plain
// drawing, so the app's overrides run; no click or zoom support.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.achartengine.model.MultipleCategorySeries;
import org.achartengine.renderer.DefaultRenderer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DoughnutChart implements Serializable {
    protected final MultipleCategorySeries mDataset;
    protected final DefaultRenderer mRenderer;

    public DoughnutChart(MultipleCategorySeries dataset, DefaultRenderer renderer) {
        mDataset = dataset;
        mRenderer = renderer;
    }

    public MultipleCategorySeries getDataset() {
        return mDataset;
    }

    public DefaultRenderer getRenderer() {
        return mRenderer;
    }

    /** Draws the chart into the given area. */
    public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
        // Antialiasing is always on here; achartengine takes it from the renderer's antialiasing
        // setting.
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(mRenderer.getLabelsTextSize());
        if (mRenderer.getTextTypeface() != null) {
            paint.setTypeface(mRenderer.getTextTypeface());
        }
        if (mRenderer.isApplyBackgroundColor()) {
            paint.setColor(mRenderer.getBackgroundColor());
            canvas.drawRect(x, y, x + width, y + height, paint);
        }
        int[] m = mRenderer.getMargins();
        int left = x + m[1];
        int top = y + m[0];
        int right = x + width - m[3];
        int bottom = y + height - m[2];
        int categories = mDataset.getCategoriesCount();
        if (categories == 0 || right <= left || bottom <= top) {
            return;
        }
        float centerX = (left + right) / 2f;
        float centerY = (top + bottom) / 2f;
        // Fixed 0.35 of the smaller side with no renderer scale, and each ring is
        // radius/(categories+1) wide; achartengine sizes its rings differently.
        float radius = Math.min(right - left, bottom - top) * 0.35f;
        float ringWidth = radius / (categories + 1);
        Paint labelsPaint = new Paint(paint);
        labelsPaint.setColor(mRenderer.getLabelsColor());
        List<RectF> prevLabelsBounds = new ArrayList<>();
        float r = radius;
        for (int c = 0; c < categories; c++) {
            double[] values = mDataset.getValues(c);
            String[] titles = mDataset.getTitles(c);
            double total = 0;
            for (double v : values) {
                total += v;
            }
            float angle = mRenderer.getStartAngle();
            RectF oval = new RectF(centerX - r, centerY - r, centerX + r, centerY + r);
            for (int i = 0; i < values.length; i++) {
                float sweep = total > 0 ? (float) (values[i] / total * 360.0) : 0f;
                // With fewer series renderers than slices, the last colour set is kept;
                // achartengine throws on the missing renderer.
                if (i < mRenderer.getSeriesRendererCount()) {
                    paint.setColor(mRenderer.getSeriesRendererAt(i).getColor());
                }
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(ringWidth);
                canvas.drawArc(oval, angle, sweep, false, paint);
                paint.setStyle(Paint.Style.FILL);
                if (mRenderer.isShowLabels() && i < titles.length) {
                    drawLabel(canvas, titles[i], mRenderer, prevLabelsBounds, (int) angle, (int) (r + ringWidth),
                            centerX, centerY, 0f, sweep, 1, (int) centerX, (int) centerY, labelsPaint, true, false);
                }
                angle += sweep;
            }
            r -= ringWidth;
        }
        drawTitle(canvas, x, y, width, paint);
        if (mRenderer.isShowLegend() && categories > 0) {
            drawLegend(canvas, mRenderer, mDataset.getTitles(0), left, right, 0, 0, bottom, mRenderer.getLabelsColor(), paint, false);
        }
    }

    /** Draws one slice label outside the ring, at the middle of the slice. */
    protected void drawLabel(Canvas canvas, String text, DefaultRenderer renderer, List<RectF> prevLabelsBounds,
                             int angle, int mRadiusLabels, float centerX, float centerY, float side, float sweep,
                             int scale, int mCenterX, int mCenterY, Paint labelsPaint, boolean line,
                             boolean background) {
        // Places the label 10 px past the ring and only records its bounds; line, background,
        // side, scale, mCenterX and mCenterY are ignored, and achartengine's shifting of
        // overlapping labels is not done.
        double mid = Math.toRadians(angle + sweep / 2.0);
        float lx = (float) (centerX + Math.cos(mid) * (mRadiusLabels + 10));
        float ly = (float) (centerY + Math.sin(mid) * (mRadiusLabels + 10));
        labelsPaint.setTextAlign(Math.cos(mid) >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
        canvas.drawText(text, lx, ly, labelsPaint);
        float w = labelsPaint.measureText(text);
        prevLabelsBounds.add(new RectF(lx - w, ly - labelsPaint.getTextSize(), lx + w, ly));
    }

    /**
     * Draws the legend: one colour box and title a row, upwards from the baseline y = rowIndex, in
     * mLabelsColor. Returns its height.
     */
    protected int drawLegend(Canvas canvas, DefaultRenderer renderer, String[] titles, int left, int right,
                             int legendSize, int params, int rowIndex, int mLabelsColor, Paint legendPaint,
                             boolean fitLegend) {
        float size = renderer.getLabelsTextSize();
        float y = rowIndex;
        for (int i = 0; titles != null && i < titles.length; i++) {
            if (i < renderer.getSeriesRendererCount()) {
                legendPaint.setColor(renderer.getSeriesRendererAt(i).getColor());
            }
            canvas.drawRect(left, y - size, left + size, y, legendPaint);
            legendPaint.setColor(mLabelsColor);
            legendPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(titles[i], left + size * 1.5f, y, legendPaint);
            y -= size * 1.5f;
        }
        return (int) (size * 1.5f * (titles == null ? 0 : titles.length));
    }

    /** Draws the series title centred at the top. */
    public void drawTitle(Canvas canvas, int x, int y, int width, Paint paint) {
        String title = mDataset.getTitle();
        if (title == null || title.isEmpty()) {
            return;
        }
        paint.setColor(mRenderer.getLabelsColor());
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(title, x + width / 2f, y + paint.getTextSize(), paint);
    }
}
