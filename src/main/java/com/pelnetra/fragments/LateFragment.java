/*
 * Parses the cached attendance reply with Gson into AbsentLateDataList and feeds its late_list to
 * an AbsentLateListAdapter on a ListView. It reuses the views of the absent_fragment layout.
 */
package com.pelnetra.fragments;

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
import com.pelnetra.model.absent.AbsentLateDataDetail;
import com.pelnetra.model.absent.AbsentLateDataList;

import java.util.ArrayList;

/**
 * The late tab of ClassroomActivity: like AbsentFragment, but shows late_list of the attendance
 * reply that AbsentLateHelper cached. schoolId and studId come from the arguments.
 */
public class LateFragment extends Fragment {

    private LinearLayout viewer;
    private ListView lateListView;
    private LinearLayout noInformationLate;
    public String studId, schoolId;
    /**
     * Holds the list the adapter shows. It stays null until a cache with res_data has been parsed.
     */
    public ArrayList<AbsentLateDataDetail> lateDatas;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        viewer = (LinearLayout) inflater.inflate(R.layout.absent_fragment, container, false);
        lateListView = viewer.findViewById(R.id.current_listview);
        noInformationLate = viewer.findViewById(R.id.No_information_absent);

        Bundle args = getArguments();
        if (args != null) {
            schoolId = args.getString("schoolId", null);
            studId = args.getString("studId", null);
        }
        setupListView();
        return viewer;
    }

    /**
     * This is public and can be called after onCreateView. Each call parses the cache again and
     * sets a new adapter.
     */
    public void setupListView() {
        String cached = NeverSkipSchoolPreferences.getAbsentlate();
        // An empty or missing cache returns early and leaves both views as the layout set them.
        if (cached == null || cached.isEmpty()) {
            return;
        }
        AbsentLateDataList absentLateDataList = new Gson().fromJson(cached, AbsentLateDataList.class);
        lateDatas = absentLateDataList.getRes_data().getLate_list();
        // A null late_list and an empty one both show the no-information block. Otherwise the
        // ListView is made visible at the same time it gets its adapter.
        if (lateDatas == null || lateDatas.size() == 0) {
            noInformationLate.setVisibility(View.VISIBLE);
        } else {
            noInformationLate.setVisibility(View.GONE);
            lateListView.setVisibility(View.VISIBLE);
            lateListView.setAdapter(new AbsentLateListAdapter(getActivity(), lateDatas));
        }
    }
}
