package com.pelnetra.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable "More"/"Less" span of a shortened text; callers override onClick. The span is drawn
 * bold and underlined only when asked.
 */
public class MySpannable extends ClickableSpan {

    private final boolean isUnderline;

    public MySpannable(boolean isUnderline) {
        this.isUnderline = isUnderline;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(isUnderline);
        ds.setFakeBoldText(true);
    }

    @Override
    public void onClick(View widget) {
    }
}
