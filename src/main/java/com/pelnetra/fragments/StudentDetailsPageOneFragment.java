/*
 * Shows the class, admission number and section of the student selected on the classroom screen.
 * The values come from the student list and studentIndex held by the host activity, which is
 * reached through ClassroomActivityHelper. They are read once, inside onCreateView before the view
 * is returned, so a later selection appears only after the view is recreated.
 */
package com.pelnetra.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelnetra.R;
import com.pelnetra.helpers.ClassroomActivityHelper;
import com.pelnetra.model.studentlist.StudentProfileListData;

import java.util.ArrayList;

public class StudentDetailsPageOneFragment extends Fragment {
    private static final String TAG = "ONE";
    private ClassroomActivityHelper helper;
    private LinearLayout viewer;
    ArrayList<StudentProfileListData> stuData;
    private TextView stuClass;
    private TextView stuAdno;
    private TextView stuSec;

    public StudentDetailsPageOneFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        viewer = (LinearLayout) inflater.inflate(R.layout.student_details_page1, container, false);
        // initViews must run before setupViews because it creates the helper and finds the three
        // text views that setupViews writes to.
        initViews();
        setupViews();
        return viewer;
    }

    public static Fragment newInstance(Context context) {
        return new StudentDetailsPageOneFragment();
    }

    public void initViews() {
        helper = new ClassroomActivityHelper(getActivity());
        stuClass = viewer.findViewById(R.id.stuClassView);
        stuAdno = viewer.findViewById(R.id.stuAdnoView);
        stuSec = viewer.findViewById(R.id.stuSecView);
    }

    public void setupViews() {
        stuData = helper.classroomActivity.helper.studentProfileListData;
        int index = helper.classroomActivity.studentIndex;
        // Only the entry at the selected index is used. An out-of-range index leaves all three
        // fields blank, and a null list would throw.
        for (int i = 0; i < stuData.size(); i++) {
            if (index == i) {
                stuClass.setText(stuData.get(i).getStu_class());
                stuAdno.setText(stuData.get(i).getStu_adm_no());
                stuSec.setText(stuData.get(i).getStu_sec());
            }
        }
    }
}
