/*
 * Shows the address of the student selected on the classroom screen. onCreateView inflates the
 * layout, finds the text view and reaches the host activity through a ClassroomActivityHelper. It
 * then fills the view once from that activity's shared student list and studentIndex. A later
 * selection appears only after the view is recreated.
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

public class StudentDetailsPageFourFragment extends Fragment {
    private ClassroomActivityHelper helper;
    private LinearLayout viewer;
    ArrayList<StudentProfileListData> stuData;
    private TextView stuAddr;

    public StudentDetailsPageFourFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        viewer = (LinearLayout) inflater.inflate(R.layout.student_details_page4, container, false);
        initViews();
        setupViews();
        return viewer;
    }

    public static Fragment newInstance(Context context) {
        return new StudentDetailsPageFourFragment();
    }

    public void initViews() {
        helper = new ClassroomActivityHelper(getActivity());
        stuAddr = viewer.findViewById(R.id.stuAddrView);
    }

    public void setupViews() {
        stuData = helper.classroomActivity.helper.studentProfileListData;
        int index = helper.classroomActivity.studentIndex;
        // The text is set only when i equals the index. An index outside the list leaves the
        // address blank instead of throwing, but stuData itself must be non-null.
        for (int i = 0; i < stuData.size(); i++) {
            if (index == i) {
                stuAddr.setText(stuData.get(i).getAddr());
            }
        }
    }
}
