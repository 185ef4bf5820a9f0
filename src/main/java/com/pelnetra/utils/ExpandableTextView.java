package com.pelnetra.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.pelnetra.R;

/**
 * Message text that is cut to a few lines when it is longer; the "see more" view given to
 * addSeeMore is shown then, and tapping it opens or closes the whole text.
 */
public class ExpandableTextView extends AppCompatTextView {

    private static final int COLLAPSED_LINES = 4;

    private boolean mExpanded;

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Call after setText. Starts collapsed; the line count is known only once the text is laid
     * out, so the check runs after layout.
     */
    public void addSeeMore(final TextView seeMoreView) {
        mExpanded = false;
        setMaxLines(Integer.MAX_VALUE);
        seeMoreView.setVisibility(View.GONE);
        seeMoreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mExpanded = !mExpanded;
                setMaxLines(mExpanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
                seeMoreView.setText(mExpanded ? R.string.see_less : R.string.see_more);
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                if (getLineCount() > COLLAPSED_LINES) {
                    setMaxLines(COLLAPSED_LINES);
                    seeMoreView.setText(R.string.see_more);
                    seeMoreView.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
