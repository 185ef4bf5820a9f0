/*
 * Shows a financial category list in a RecyclerView, using the catlist and schoolId passed in the
 * fragment's arguments. onCreateView inflates the layout, reads the arguments and then builds the
 * adapter. The host must be a FinancialActivity, because setupListView casts getActivity() to that
 * type.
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

import com.pelnetra.R;
import com.pelnetra.activities.FinancialActivity;
import com.pelnetra.adapter.FinancialPLListAdapter;
import com.pelnetra.model.financial.CatList;

import java.util.ArrayList;

public class ProfitLossFragment extends Fragment {

    RecyclerView mRecyclerView;
    private FinancialPLListAdapter mAdapter;
    private LinearLayout viewer;
    private LinearLayout noInformationAbsent;
    public String studId,schoolId;
    private ArrayList<CatList> catlist;

    public ProfitLossFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated root is kept in viewer because initViews looks up its child views from it.
        viewer = (LinearLayout) inflater.inflate(R.layout.profit_loss_fragment, container, false);
        mRecyclerView = viewer.findViewById(R.id.fragNotifications_RecyclerView);
        initViews();
        Bundle bundle = getArguments();
        // Without arguments both schoolId and catlist stay null, and that null list is passed to
        // the adapter as it is.
        if(bundle != null){
            schoolId = bundle.getString("schoolId",null);
            catlist = (ArrayList<CatList>)bundle.getSerializable("catlist");
        }
        setupListView();
        return viewer;
    }

    private void initViews() {
        noInformationAbsent = (LinearLayout) viewer.findViewById(R.id.No_information_absent);
    }

    public void setupListView()
    {
        // Runs only after the arguments are read, so the adapter receives the passed list;
        // building it earlier would hand it null.
        mAdapter = new FinancialPLListAdapter((FinancialActivity) getActivity(), catlist);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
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
