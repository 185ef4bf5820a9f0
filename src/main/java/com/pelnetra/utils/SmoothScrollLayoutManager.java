/*
 * Makes programmatic smooth scrolls run at a fixed speed of 25 ms per inch of travel, so the speed
 * no longer depends on screen density. Each scroll request builds a LinearSmoothScroller with that
 * speed and starts it at the target position.
 */
package com.pelnetra.utils;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothScrollLayoutManager extends LinearLayoutManager {

    private Context mContext;
    private static final float MILLISECONDS_PER_INCH = 25f;

    public SmoothScrollLayoutManager(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new
                LinearSmoothScroller(mContext){
            @Override
            protected float calculateSpeedPerPixel
                    (DisplayMetrics displayMetrics) {
                //This controls smoothness. Smaller is faster
                final float MILLISECONDS_PER_INCH = 25f;

                // The local constant inside this method is the one used. For example, a densityDpi
                // of 480 gives 25/480 ≈ 0.052 ms per pixel; a smaller result scrolls faster.
                Log.i(getClass().getName(), "Scroll speed: " + MILLISECONDS_PER_INCH / displayMetrics.densityDpi);
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Delegating to the layout manager gives the scroller the direction of the target.
                return SmoothScrollLayoutManager.this
                        .computeScrollVectorForPosition(targetPosition);
            }
        };

        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
