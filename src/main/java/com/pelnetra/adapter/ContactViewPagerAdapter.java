/*
 * Supplies the pages of a contact pager from one ContactResponse. When mFrom equals "OnlineClass"
 * in any letter case there is a single group page; otherwise there is a group page at position 0
 * and a specific page at position 1. getItem, getCount and getPageTitle all apply the same
 * comparison, so the page count, fragments and titles stay in step.
 */
package com.pelnetra.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.pelnetra.R;
import com.pelnetra.fragments.ContactGroupFragment;
import com.pelnetra.fragments.ContactSpecificFragment;
import com.pelnetra.model.mcontact.ContactResponse;

public class ContactViewPagerAdapter extends FragmentStatePagerAdapter{

    private Context mContext;
    private ContactResponse mContactResponse;
    private String mFrom;

    public ContactViewPagerAdapter(FragmentManager fm
            , Context context, ContactResponse contactResponse, String from) {
        super(fm);
        mContext = context;
        mContactResponse = contactResponse;
        mFrom = from;
    }

    @Override
    public Fragment getItem(int position) {
        // A null mFrom is treated as the two-page case here, in getCount and in
        // getPageTitle.
        if ("OnlineClass".equalsIgnoreCase(mFrom)){
            // Each call builds a new fragment, and the state pager adapter calls getItem again
            // whenever it needs a page it has destroyed.
            return ContactGroupFragment.getNewInstance(mContactResponse);
        } else {
            if (position == 0){
                return ContactGroupFragment.getNewInstance(mContactResponse);
            } else {
                return ContactSpecificFragment.getNewInstance(mContactResponse);
            }
        }
    }

    @Override
    public int getCount() {
        if (mFrom != null && mFrom.equalsIgnoreCase("OnlineClass")){
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "OnlineClass".equalsIgnoreCase(mFrom) ?
                mContext.getResources().getString(R.string.group) :
                position == 0 ? mContext.getResources().getString(R.string.group) :
                        position == 1 ? mContext.getResources().getString(R.string.specific) : "";
    }

}
