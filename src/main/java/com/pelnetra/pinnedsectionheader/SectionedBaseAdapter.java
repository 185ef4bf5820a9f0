package com.pelnetra.pinnedsectionheader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * List adapter made of sections, each a header row followed by its item rows. Subclasses
 * describe sections and rows; this class maps flat list positions onto them. Headers and items
 * are separate view types, so a recycled view is only handed back to the kind that made it.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {

    private static final int HEADER_VIEW_TYPE = 0;
    private static final int ITEM_VIEW_TYPE = 1;

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public final int getCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            count += getCountForSection(section) + 1;
        }
        return count;
    }

    @Override
    public final Object getItem(int position) {
        if (isSectionHeader(position)) {
            return null;
        }
        return getItem(getSectionForPosition(position), getPositionInSectionForPosition(position));
    }

    @Override
    public final long getItemId(int position) {
        if (isSectionHeader(position)) {
            return -1;
        }
        return getItemId(getSectionForPosition(position), getPositionInSectionForPosition(position));
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (isSectionHeader(position)) {
            return getSectionHeaderView(getSectionForPosition(position), convertView, parent);
        }
        return getItemView(getSectionForPosition(position), getPositionInSectionForPosition(position), convertView, parent);
    }

    @Override
    public final int getItemViewType(int position) {
        return isSectionHeader(position) ? HEADER_VIEW_TYPE : ITEM_VIEW_TYPE;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isEnabled(int position) {
        return !isSectionHeader(position);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * True when the flat position is a section's header row.
     */
    public final boolean isSectionHeader(int position) {
        int sectionStart = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            if (position == sectionStart) {
                return true;
            } else if (position < sectionStart) {
                return false;
            }
            sectionStart += getCountForSection(section) + 1;
        }
        return false;
    }

    /**
     * The section that the flat position (header or item) belongs to.
     */
    public final int getSectionForPosition(int position) {
        int sectionStart = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int sectionEnd = sectionStart + getCountForSection(section) + 1;
            if (position >= sectionStart && position < sectionEnd) {
                return section;
            }
            sectionStart = sectionEnd;
        }
        return 0;
    }

    /**
     * The item index inside its section for a flat item position (-1 for a header).
     */
    public final int getPositionInSectionForPosition(int position) {
        int sectionStart = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int sectionEnd = sectionStart + getCountForSection(section) + 1;
            if (position >= sectionStart && position < sectionEnd) {
                return position - sectionStart - 1;
            }
            sectionStart = sectionEnd;
        }
        return 0;
    }
}
