package com.pelnetra.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.pelnetra.fragments.StudentDetailsPageFourFragment;
import com.pelnetra.fragments.StudentDetailsPageOneFragment;
import com.pelnetra.fragments.StudentDetailsPageThreeFragment;
import com.pelnetra.fragments.StudentDetailsPageTwoFragment;

/**
 * The four pages of the student profile in ClassroomActivity. A state adapter, so that a new
 * adapter (set after each profile reply) builds fresh pages that read the new profile.
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    private static final int PAGE_COUNT = 4;
    private final Context context;

    public ViewPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return StudentDetailsPageOneFragment.newInstance(context);
            case 1:
                return StudentDetailsPageTwoFragment.newInstance(context);
            case 2:
                return StudentDetailsPageThreeFragment.newInstance(context);
            default:
                return StudentDetailsPageFourFragment.newInstance(context);
        }
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
