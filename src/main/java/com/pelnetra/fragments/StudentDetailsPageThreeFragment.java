/*
 * Shows the date of birth, landline and blood group of the student selected on the classroom
 * screen. The values come from the host activity's shared student list and studentIndex, reached
 * through ClassroomActivityHelper. They are read once while onCreateView builds the view, so later
 * selection changes show only after the view is recreated.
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

public class StudentDetailsPageThreeFragment extends Fragment {
    private ClassroomActivityHelper helper;
    private LinearLayout viewer;
    ArrayList<StudentProfileListData> stuData;
    private TextView stuDob;
    private TextView stuLand;
    private TextView stuBgrp;

    public StudentDetailsPageThreeFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        viewer = (LinearLayout) inflater.inflate(R.layout.student_details_page3, container, false);
        // The order matters: initViews creates the helper and the text views that setupViews
        // fills.
        initViews();
        setupViews();
        return viewer;
    }

    public static Fragment newInstance(Context context) {
        return new StudentDetailsPageThreeFragment();
    }

    public void initViews() {
        helper = new ClassroomActivityHelper(getActivity());
        stuDob = viewer.findViewById(R.id.stuDobView);
        stuLand = viewer.findViewById(R.id.stuLandView);
        stuBgrp = viewer.findViewById(R.id.stuBgrpView);
    }

    public void setupViews() {
        stuData = helper.classroomActivity.helper.studentProfileListData;
        int index = helper.classroomActivity.studentIndex;
        // Only the entry whose position equals the selected index is copied. An index outside the
        // list leaves the fields empty, while a null list would throw.
        for (int i = 0; i < stuData.size(); i++) {
            if (index == i) {
                stuDob.setText(stuData.get(i).getStu_dob());
                stuLand.setText(stuData.get(i).getLand_line());
                stuBgrp.setText(stuData.get(i).getBld_grp());
            }
        }
    }
}
