package com.pelnetra.imagecaching;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.squareup.picasso.Picasso;

/**
 * The app's ImageView for remote images: setImageUrl loads the URL (cached by Picasso), drawn as a
 * circle for round pictures, with an optional ring and rounded corners.
 */
public class MenorImageView extends AppCompatImageView {

    private final Path clip = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean circular;
    private int cornerRadius;
    private int borderWidth;
    private float maxZoom = 1f;

    public MenorImageView(Context context) {
        super(context);
    }

    public MenorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenorImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Loads the image at url; a circular image is drawn clipped to a circle. */
    public void setImageUrl(String url, boolean circular) {
        this.circular = circular;
        if (url == null || url.trim().isEmpty()) {
            return;
        }
        Picasso.with(getContext()).load(url).into(this);
    }

    /** A ring of the given width (in dp) around the picture; colour 1 is white, else grey. */
    public void setPropertyBorder(int width, int color) {
        borderWidth = Math.round(width * getResources().getDisplayMetrics().density);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(color == 1 ? Color.WHITE : Color.LTGRAY);
        invalidate();
    }

    public void setPropertyCornerRadius(int radius) {
        cornerRadius = Math.round(radius * getResources().getDisplayMetrics().density);
        invalidate();
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF bounds = new RectF(0, 0, getWidth(), getHeight());
        clip.reset();
        if (circular) {
            clip.addCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds.height()) / 2f, Path.Direction.CW);
        } else if (cornerRadius > 0) {
            clip.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        if (!clip.isEmpty()) {
            canvas.save();
            canvas.clipPath(clip);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
        if (borderWidth > 0 && circular) {
            canvas.drawCircle(bounds.centerX(), bounds.centerY(),
                    (Math.min(bounds.width(), bounds.height()) - borderWidth) / 2f, borderPaint);
        }
    }
}
