/*
 * Shows the exam report list from an exam result JSON kept in preferences and parsed with Gson
 * into ExamDataList, and downloads a report when a row is tapped. onCreateView inflates the
 * layout, finds the views, reads the school and student ids from the arguments, then fills the
 * list. The ids are used only later by the click listener, which passes them with the row's report
 * URL to ExamReportDownloadHelper.
 */
package com.pelnetra.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.pelnetra.R;
import com.pelnetra.adapter.ExamReportListAdapter;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.helpers.ExamReportDownloadHelper;
import com.pelnetra.model.exam.ExamDataList;
import com.pelnetra.model.exam.ExamReportDataList;
import com.pelnetra.utils.Utils;

import java.util.ArrayList;

public class ExamReportFragment extends Fragment {
    private ListView reportListview;
    private LinearLayout viewer;
    private ArrayList<ExamReportDataList> examReportDataLists;
    private LinearLayout noInformationExam;
    public String schoolId;
    public String studId;
    private static final String FROM_REPORT_PAGE = "FROM_REPORT_PAGE";
    private ExamReportDownloadHelper examResultReportHelper;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        viewer = (LinearLayout) inflater.inflate(R.layout.report_fragment,
                container, false);

        reportListview = (ListView)viewer.findViewById(R.id.examReportListView);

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


    private void setupListView() {
        Gson gson = new Gson();
        // When no result is stored nothing changes, so neither the list nor the no-information
        // view is set. Otherwise the no-information view is hidden first and shown again only for
        // a missing or empty report list.
        if (NeverSkipSchoolPreferences.getExamresult() != null && !NeverSkipSchoolPreferences.getExamresult().equals("")) {
            String result = NeverSkipSchoolPreferences.getExamresult();
            ExamDataList examDataList = gson.fromJson(result, ExamDataList.class);
            examReportDataLists = examDataList.getRes_data().getRep_list();
            noInformationExam.setVisibility(View.GONE);
            if (examReportDataLists == null) {
                noInformationExam.setVisibility(View.VISIBLE);
            } else if (examReportDataLists.size() == 0) {
                noInformationExam.setVisibility(View.VISIBLE);
            } else {
                ExamReportListAdapter examReportListAdapter = new ExamReportListAdapter(getActivity(), examReportDataLists);
                reportListview.setAdapter(examReportListAdapter);
                reportListview.setOnItemClickListener(onitemClickListener);
            }
        }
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


    /**
     * A row without a report URL gets a toast. When offline, any progress dialog is dismissed and
     * an error is shown. Otherwise a progress dialog opens and a new helper requests the report
     * with the ids from the arguments, which are null when no arguments were given.
     */
    AdapterView.OnItemClickListener onitemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if (examReportDataLists.get(position).getRep_url() != null && !examReportDataLists.get(position).getRep_url().equalsIgnoreCase("")) {
                String reportUrl = examReportDataLists.get(position).getRep_url();

                if (Utils.isNetworkAvailable(getActivity())) {
                    Utils.showProgressDialog(getActivity(), false, getResources().getString(R.string.loading_message));
                    examResultReportHelper = new ExamReportDownloadHelper(getActivity());
                    examResultReportHelper.requestReportData(schoolId, studId, reportUrl);
                } else {
                    Utils.dismissProgressDialog();
                    Toast.makeText(getActivity(), getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getActivity(), "Content url missing", Toast.LENGTH_SHORT).show();
            }


        }
    };


}
