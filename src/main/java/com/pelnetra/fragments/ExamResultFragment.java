/*
 * Shows the mark list from the same exam result JSON kept in preferences, parsed with Gson into
 * ExamDataList; its rows have no click handling. onCreateView inflates the layout, finds the list
 * and the no-information view, reads the school and student ids from the arguments, then fills the
 * list.
 */
package com.pelnetra.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.pelnetra.R;
import com.pelnetra.adapter.ExamResultListAdapter;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.model.exam.ExamDataList;
import com.pelnetra.model.exam.ExamMarkDataList;

import java.util.ArrayList;

public class ExamResultFragment extends Fragment {
    private ListView result_listview;
    private LinearLayout viewer;
    public String studId;
    public String schoolId;
    private ArrayList<ExamMarkDataList> examMarkDataLists;
    private LinearLayout noInformationExam;
    private static final String FROM_RESULT_PAGE = "FROM_RESULT_PAGE";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        viewer = (LinearLayout) inflater.inflate(R.layout.result_fragment,
                container, false);
        result_listview = (ListView) viewer.findViewById(R.id.result_listview);
        // initViews must run before setupListView, which sets the visibility of noInformationExam.
        initViews();
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            schoolId = bundle.getString("schoolId", null);
            studId = bundle.getString("studId", null);
        }
        setupListView();
        return viewer;
    }


    private void initViews() {
        noInformationExam = (LinearLayout) viewer.findViewById(R.id.No_information_result);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    public void setupListView() {
        Gson gson = new Gson();

        // When no result is stored nothing changes. A null or empty mark list shows the
        // no-information view, and otherwise the rows go to ExamResultListAdapter.
        if (NeverSkipSchoolPreferences.getExamresult() != null && !NeverSkipSchoolPreferences.getExamresult().equals("")) {

            String result = NeverSkipSchoolPreferences.getExamresult();
            ExamDataList examDataList = gson.fromJson(result, ExamDataList.class);

            examMarkDataLists = examDataList.getRes_data().getMrk_list();
            noInformationExam.setVisibility(View.GONE);
            if (examMarkDataLists == null) {
                noInformationExam.setVisibility(View.VISIBLE);
            } else if (examMarkDataLists.size() == 0) {
                noInformationExam.setVisibility(View.VISIBLE);
            } else {
                ExamResultListAdapter resultListAdapter = new ExamResultListAdapter(getActivity(), examMarkDataLists);
                result_listview.setAdapter(resultListAdapter);
            }
        }

    }
}
