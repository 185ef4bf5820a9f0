/*
 * Fills one list row per admission class, inflating the row layout only when no recycled view is
 * passed in, then writing the entry's class name.
 */
package com.pelnetra.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelnetra.R;
import com.pelnetra.model.admission.AdmissionClassList;
import com.pelnetra.views.TextViewWithFont;

import java.util.ArrayList;

public class AdmissionClassListAdapter extends BaseAdapter {

    private final Activity activity;
    private final ArrayList<AdmissionClassList> admissionClassLists;

    public AdmissionClassListAdapter(Activity activity, ArrayList<AdmissionClassList> admissionClassLists) {
        this.activity = activity;
        this.admissionClassLists = admissionClassLists;
    }

    @Override
    public int getCount() {
        return admissionClassLists.size();
    }

    @Override
    public Object getItem(int position) {
        return admissionClassLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        // A non-null convertView is a row this adapter inflated earlier, so it already has the
        // layout and needs only its text reset.
        if (vi == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = inflater.inflate(R.layout.app_classlist_adapter_view, parent, false);
        }

        TextViewWithFont class_name = (TextViewWithFont) vi.findViewById(R.id.class_cnt);
        TextViewWithFont total_tv = (TextViewWithFont) vi.findViewById(R.id.total);
        TextViewWithFont shortlisted = (TextViewWithFont) vi.findViewById(R.id.shortlisted);
        TextViewWithFont selected = (TextViewWithFont) vi.findViewById(R.id.selected);
        TextViewWithFont rejected = (TextViewWithFont) vi.findViewById(R.id.rejected);


        // The class name goes into the view with id class_cnt. getItem returns the same entry, so
        // callers can read the class for a row from the adapter by position.
        class_name.setText(admissionClassLists.get(position).getClass_name());

        return vi;
    }


}
