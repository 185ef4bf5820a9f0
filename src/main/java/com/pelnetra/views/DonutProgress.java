/*
 * Draws a square progress ring from two stroke paints and a text paint, sized in dp at
 * construction. Every setter changes a stored value or a paint and calls invalidate, so the next
 * onDraw recomputes the ring, arc and text from the current state.
 */
package com.pelnetra.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A progress ring: the unfinished ring drawn whole, the finished part drawn over it clockwise from
 * the top, and the progress value written in the middle. The countdown dialogs set it up and move
 * it through setMax and setProgress.
 */
public class DonutProgress extends View {

    private final Paint finishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unfinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * These are reused by every onDraw, so drawing allocates nothing per frame.
     */
    private final RectF ringBounds = new RectF();

    private int max = 100;
    private int progress = 0;

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DonutProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sizes are in dp scaled by density: at density 2.0 both strokes are 20 px wide and the
        // text is 36 px.
        float density = getResources().getDisplayMetrics().density;
        finishedPaint.setStyle(Paint.Style.STROKE);
        finishedPaint.setStrokeWidth(10 * density);
        finishedPaint.setColor(Color.rgb(66, 145, 241));
        unfinishedPaint.setStyle(Paint.Style.STROKE);
        unfinishedPaint.setStrokeWidth(10 * density);
        unfinishedPaint.setColor(Color.rgb(204, 204, 204));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(18 * density);
        textPaint.setColor(Color.rgb(66, 145, 241));
    }

    public void setMax(int max) {
        // Zero or a negative value is ignored, which keeps max positive for the division in
        // onDraw.
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public int getMax() {
        return max;
    }

    /**
     * Values above max are drawn as a full ring.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /**
     * In pixels.
     */
    public void setTextSize(float textSize) {
        textPaint.setTextSize(textSize);
        invalidate();
    }

    public void setTextColor(int textColor) {
        textPaint.setColor(textColor);
        invalidate();
    }

    /**
     * In pixels.
     */
    public void setFinishedStrokeWidth(float width) {
        finishedPaint.setStrokeWidth(width);
        invalidate();
    }

    /**
     * In pixels.
     */
    public void setUnfinishedStrokeWidth(float width) {
        unfinishedPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setFinishedStrokeColor(int color) {
        finishedPaint.setColor(color);
        invalidate();
    }

    public void setUnfinishedStrokeColor(int color) {
        unfinishedPaint.setColor(color);
        invalidate();
    }

    /**
     * Square: 100dp unless the parent fixes a size, then the smaller side.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int preferred = (int) (100 * getResources().getDisplayMetrics().density);
        int width = resolveSize(preferred, widthMeasureSpec);
        int height = resolveSize(preferred, heightMeasureSpec);
        // Each side resolves to 100dp when unconstrained, to the exact size when fixed, else to
        // the smaller of 100dp and the limit; for example, fixed 300 x 200 px gives a 200 px
        // square.
        int side = Math.min(width, height);
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The inset is half the wider stroke, because a stroke is centred on the oval's edge; 20
        // px strokes give a 10 px inset.
        float inset = Math.max(finishedPaint.getStrokeWidth(), unfinishedPaint.getStrokeWidth()) / 2f;
        ringBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(ringBounds, unfinishedPaint);
        // Progress is clamped to 0..max before scaling: 30 of 120 sweeps 90 degrees, from -90 (12
        // o'clock) clockwise, without joining the centre.
        float sweep = 360f * Math.min(Math.max(progress, 0), max) / max;
        canvas.drawArc(ringBounds, -90f, sweep, false, finishedPaint);
        // Ascent is negative, so this drops the baseline by half the glyph height and centres the
        // text vertically; the text shows the raw progress even outside 0..max.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(String.valueOf(progress), getWidth() / 2f, baseline, textPaint);
    }
}
