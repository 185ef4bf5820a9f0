/*
 * Shows a stored list of recent messages in a RecyclerView. onCreateView inflates the layout,
 * finds its views, and reads schoolId and studId from the arguments. It then parses the JSON saved
 * in preferences with Gson and hands its ss_msg entries, with schoolId, to RecentMessageAdapter.
 * When that list is null or empty, a no-information view is shown instead.
 */
package com.pelnetra.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pelnetra.R;
import com.pelnetra.adapter.RecentMessageAdapter;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.model.recent.RecentMessageList;
import com.pelnetra.model.recent.RecentMessageListData;

import java.util.ArrayList;

public class SpecificFragment extends Fragment {

    private RecyclerView messageLV;
    private LinearLayout viewer;
    private LinearLayout noInformationMessage;
    private ArrayList<RecentMessageListData> recentSpecificMessageListDatas;
    LinearLayoutManager mLayoutManager;
    public String studId;
    public String schoolId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        viewer = (LinearLayout) inflater.inflate(R.layout.specific_fragment, container, false);
        initViews();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing bundle or key leaves schoolId and studId null; only schoolId is used here,
            // and it is passed to the adapter.
            schoolId = bundle.getString("schoolId", null);
            studId = bundle.getString("studId", null);
        }
        // Must follow initViews, which finds the views this uses, and the argument read, so the
        // adapter gets schoolId.
        setupListView();
        return viewer;
    }

    private void setupListView() {
        Gson gson = new Gson();
        String jsonRecentMessageList = "";
        // With no stored string, or an empty one, nothing is parsed and noInformationMessage keeps
        // the visibility the layout gives it.
        if (NeverSkipSchoolPreferences.getSpecimsg() != null && !NeverSkipSchoolPreferences.getSpecimsg().isEmpty()) {
            jsonRecentMessageList = NeverSkipSchoolPreferences.getSpecimsg();
            RecentMessageList recentMessageList = gson.fromJson(jsonRecentMessageList, RecentMessageList.class);
            recentSpecificMessageListDatas = recentMessageList.getRes_data().getSs_msg();
            // Hidden first, then shown again below when the parsed list is null or has no entries.
            noInformationMessage.setVisibility(View.GONE);
            if (recentSpecificMessageListDatas != null && recentSpecificMessageListDatas.size() != 0) {
                // Replaces the LinearLayoutManager set in initViews with the second one created
                // there.
                messageLV.setLayoutManager(mLayoutManager);
                RecentMessageAdapter recentMessageAdapter = new RecentMessageAdapter(getActivity(),
                        schoolId,recentSpecificMessageListDatas);
                messageLV.setAdapter(recentMessageAdapter);
            } else {
                noInformationMessage.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initViews() {
        messageLV = (RecyclerView) viewer.findViewById(R.id.messageLV);
        noInformationMessage = (LinearLayout) viewer.findViewById(R.id.No_information_result);
        messageLV.setLayoutManager(new LinearLayoutManager(getActivity()));
        mLayoutManager = new LinearLayoutManager(getActivity());

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

}
