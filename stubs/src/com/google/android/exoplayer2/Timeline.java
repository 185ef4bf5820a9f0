// Stand-in for ExoPlayer 2.9's Timeline: only how many windows (media items) it has.
package com.google.android.exoplayer2;

public class Timeline {
    public static final Timeline EMPTY = new Timeline(0);

    private final int windowCount;

    Timeline(int windowCount) {
        this.windowCount = windowCount;
    }

    public int getWindowCount() {
        return windowCount;
    }

    public boolean isEmpty() {
        return windowCount == 0;
    }
}
