package com.pelnetra.pinnedsectionheader;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView for a SectionedBaseAdapter that keeps the header of the topmost section pinned at the
 * top while its rows scroll under it; the next section's header pushes it up and takes its place.
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

    private SectionedBaseAdapter mAdapter;
    private View mCurrentHeader;
    private int mCurrentSection = -1;
    private float mHeaderOffset;

    public PinnedHeaderListView(Context context) {
        super(context);
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
        // A new adapter makes its own header views; the old one is not reused.
        mCurrentHeader = null;
        mCurrentSection = -1;
        super.setAdapter(adapter);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int firstItem = firstVisibleItem - getHeaderViewsCount();
        if (mAdapter == null || mAdapter.getCount() == 0 || visibleItemCount == 0 || firstItem < 0) {
            mCurrentHeader = null;
            mCurrentSection = -1;
            mHeaderOffset = 0;
            invalidate();
            return;
        }

        int section = mAdapter.getSectionForPosition(firstItem);
        if (mCurrentHeader == null || section != mCurrentSection) {
            // The previous pinned view is of the header type, so the adapter may rebind it.
            mCurrentHeader = mAdapter.getSectionHeaderView(section, mCurrentHeader, this);
            mCurrentSection = section;
            measureHeader(mCurrentHeader);
        }

        // When the next section's header reaches the bottom of the pinned one, the pinned header
        // is moved up by the overlap.
        mHeaderOffset = 0;
        int pinnedHeight = mCurrentHeader.getMeasuredHeight();
        for (int i = 1; i < visibleItemCount; i++) {
            int position = firstItem + i;
            if (position >= mAdapter.getCount()) {
                break;
            }
            if (mAdapter.isSectionHeader(position)) {
                View nextHeader = getChildAt(i);
                if (nextHeader != null && nextHeader.getTop() < pinnedHeight) {
                    mHeaderOffset = nextHeader.getTop() - pinnedHeight;
                }
                break;
            }
        }
        invalidate();
    }

    private void measureHeader(View header) {
        ViewGroup.LayoutParams params = header.getLayoutParams();
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int heightSpec;
        if (params != null && params.height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        header.measure(widthSpec, heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The pinned header was measured against the old width.
        if (mCurrentHeader != null) {
            measureHeader(mCurrentHeader);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mAdapter == null || mCurrentHeader == null) {
            return;
        }
        int saveCount = canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + mHeaderOffset);
        canvas.clipRect(0, 0, getWidth(), mCurrentHeader.getMeasuredHeight());
        mCurrentHeader.draw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
