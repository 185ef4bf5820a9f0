/*
 * Parses the cached recent messages reply with Gson into RecentMessageList and binds its hw_msg
 * list to a RecentMessageAdapter in a vertical RecyclerView. When hw_msg is empty, it shows the
 * no-information block instead.
 */
package com.pelnetra.fragments;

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

/**
 * The homework tab of ClassroomActivity: like SpecificFragment, but shows hw_msg of the recent
 * messages reply that SpecificMessageHelper cached. schoolId and studId come from the arguments.
 */
public class HomeWorkFragment extends Fragment {

    private LinearLayout viewer;
    private RecyclerView messageLV;
    private LinearLayout noInformationMessage;
    private ArrayList<RecentMessageListData> homeworkMessages;
    public String studId;
    public String schoolId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        viewer = (LinearLayout) inflater.inflate(R.layout.specific_fragment, container, false);
        messageLV = (RecyclerView) viewer.findViewById(R.id.messageLV);
        noInformationMessage = (LinearLayout) viewer.findViewById(R.id.No_information_result);
        // The layout manager is set here, before any adapter, because a RecyclerView without one
        // lays out no rows.
        messageLV.setLayoutManager(new LinearLayoutManager(getActivity()));

        Bundle bundle = getArguments();
        if (bundle != null) {
            schoolId = bundle.getString("schoolId", null);
            studId = bundle.getString("studId", null);
        }
        // This runs after the arguments are read because the adapter is built with schoolId. A
        // missing schoolId reaches the adapter as null.
        setupListView();
        return viewer;
    }

    private void setupListView() {
        String cached = NeverSkipSchoolPreferences.getSpecimsg();
        // With nothing cached, the method returns before touching either view, so the
        // no-information block keeps the visibility the layout gives it.
        if (cached == null || cached.isEmpty()) {
            return;
        }
        RecentMessageList recentMessageList = new Gson().fromJson(cached, RecentMessageList.class);
        homeworkMessages = recentMessageList.getRes_data().getHw_msg();
        // A null hw_msg and an empty one are treated alike. The RecyclerView gets an adapter only
        // when there is at least one message.
        if (homeworkMessages == null || homeworkMessages.size() == 0) {
            noInformationMessage.setVisibility(View.VISIBLE);
        } else {
            noInformationMessage.setVisibility(View.GONE);
            messageLV.setAdapter(new RecentMessageAdapter(getActivity(), schoolId, homeworkMessages));
        }
    }
}
