/*
 * Shows a student's absence and lateness records parsed from a JSON string cached in
 * NeverSkipSchoolPreferences. onCreateView inflates the layout, reads schoolId and studId from the
 * arguments when present, and then fills the list. Gson turns the cached string into
 * AbsentLateDataList, and its res_data abst_list feeds an AbsentLateListAdapter. An empty list
 * shows the no-information view instead of the list.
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
import com.pelnetra.adapter.AbsentLateListAdapter;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.helpers.AbsentLateHelper;
import com.pelnetra.model.absent.AbsentLateData;
import com.pelnetra.model.absent.AbsentLateDataDetail;
import com.pelnetra.model.absent.AbsentLateDataList;
import com.pelnetra.views.TextViewWithFont;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class AbsentFragment extends Fragment {


    private static final String FROM_ABSENT_PAGE = "FROM_ABSENT_PAGE";
    private TextViewWithFont last_3month_lbl;
    private TextViewWithFont current_month_lbl;
    private AbsentLateHelper adminAbsentLateHelper;
    private LinearLayout viewer;
    private LinearLayout noInformationAbsent;
    private LinkedHashMap<String, ArrayList<AbsentLateData>> absentDataMap;
    /**
     * Stay null when the fragment has no arguments or the keys are absent.
     */
    public String studId, schoolId;

    public ArrayList<AbsentLateDataDetail> absentLateDatas;
    ListView current_listview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        viewer = (LinearLayout) inflater.inflate(R.layout.absent_fragment, container, false);
        // The list view and initViews both need viewer to be inflated first.
        current_listview = viewer.findViewById(R.id.current_listview);
        initViews();

        Bundle args = getArguments();
        if (args != null) {

            schoolId = args.getString("schoolId", null);
            studId = args.getString("studId", null);
        }
        setupListView();
        return viewer;
    }

    private void initViews() {

        noInformationAbsent = viewer.findViewById(R.id.No_information_absent);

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
        // A null or empty cached string leaves both the list and the no-information view at their
        // layout defaults.
        if (NeverSkipSchoolPreferences.getAbsentlate() != null && !NeverSkipSchoolPreferences.getAbsentlate().isEmpty()) {

            // The cached JSON must contain res_data, because its abst_list is read without a null
            // check.
            AbsentLateDataList absentLateDataListing = gson.fromJson(NeverSkipSchoolPreferences.getAbsentlate(), AbsentLateDataList.class);
            absentLateDatas = absentLateDataListing.getRes_data().getAbst_list();
            // The no-information view is hidden first and shown again only for a list of size
            // zero.
            noInformationAbsent.setVisibility(View.GONE);
            if (absentLateDatas.size() == 0) {
                noInformationAbsent.setVisibility(View.VISIBLE);
            } else {
                AbsentLateListAdapter listAdapter = new AbsentLateListAdapter(getActivity(), absentLateDatas);
                current_listview.setVisibility(View.VISIBLE);
                current_listview.setAdapter(listAdapter);
            }
        }
    }
}
