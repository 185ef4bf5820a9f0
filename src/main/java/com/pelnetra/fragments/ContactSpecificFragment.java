/*
 * Builds the person page from a ContactResponse placed in the arguments by getNewInstance.
 * onCreateView takes the person list, or an empty list when it is missing, and binds it through
 * SpecificContactAdapter, which gets only the activity and the list. Search text is passed to the
 * adapter's filter, and the count it reports switches the empty message between no-match and
 * hidden. The spinner is set once from whether a reply exists; after that, only an
 * UpdateContactFragmentEvent received while the fragment is started can stop it.
 */
package com.pelnetra.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelnetra.R;
import com.pelnetra.adapter.SpecificContactAdapter;
import com.pelnetra.events.UpdateContactFragmentEvent;
import com.pelnetra.model.mcontact.ContactResponse;
import com.pelnetra.model.mcontact.SpecificContactData;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * The specific page of ContactActivity: the persons (person) of the contact reply, searchable,
 * selected through SpecificContactAdapter. Until the reply is there the page shows the refresh
 * spinner, which UpdateContactFragmentEvent(false) stops.
 */
public class ContactSpecificFragment extends Fragment {

    private static final String CONTACT_RESPONSE = "contact_response";

    private ContactResponse mContactResponse;
    private ArrayList<SpecificContactData> mPersons;
    private SpecificContactAdapter mAdapter;
    private TextView mEmptyTextView;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * The reply is kept in the arguments Bundle, so it survives when the fragment is recreated. A
     * null reply is kept as null and shows the spinner.
     */
    public static ContactSpecificFragment getNewInstance(ContactResponse contactResponse) {
        ContactSpecificFragment fragment = new ContactSpecificFragment();
        Bundle args = new Bundle();
        args.putParcelable(CONTACT_RESPONSE, contactResponse);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_viewpager, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.contact_viewpager_ContactList_RecyclerView);
        EditText searchEditText = (EditText) view.findViewById(R.id.contact_Search_EditText);
        mEmptyTextView = (TextView) view.findViewById(R.id.contact_viewpager_Empty_TextView);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.contact_viewpager_Refresh_SwipeRefreshLayout);
        // Nothing reloads on a pull: ContactActivity sends the one request.
        mSwipeRefreshLayout.setEnabled(false);

        if (getArguments() != null) {
            mContactResponse = getArguments().getParcelable(CONTACT_RESPONSE);
        }
        // replied needs both the reply and its res_data. A reply whose person list is null still
        // counts as replied and shows the empty list with the no-contacts text.
        boolean replied = mContactResponse != null && mContactResponse.getResData() != null;
        mPersons = replied && mContactResponse.getResData().getPerson() != null
                ? mContactResponse.getResData().getPerson() : new ArrayList<SpecificContactData>();

        mAdapter = new SpecificContactAdapter(getActivity(), mPersons);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);

        // The spinner is on only without a reply. A res_data present with zero persons gives no
        // spinner but shows the empty text.
        mSwipeRefreshLayout.setRefreshing(!replied);
        if (replied && mPersons.isEmpty()) {
            mEmptyTextView.setText(R.string.no_specific_contacts);
            mEmptyTextView.setVisibility(View.VISIBLE);
        }

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The filter works off the main thread and drops requests still waiting when a
                // newer one comes in. Its listener runs on the main thread with the number of rows
                // matched, so the empty view follows the latest finished search.
                mAdapter.getFilter().filter(s.toString(), new Filter.FilterListener() {
                    @Override
                    public void onFilterComplete(int count) {
                        updateEmptyView(count);
                    }
                });
            }
        });
        return view;
    }

    /**
     * With 8 persons, a query matching 0 shows no-match, and a query matching 3 hides the text. If
     * the list itself is empty, a count of 0 leaves the view untouched, so the no-contacts text
     * stays.
     */
    private void updateEmptyView(int count) {
        if (count == 0 && !mPersons.isEmpty()) {
            mEmptyTextView.setText(R.string.no_match_found);
            mEmptyTextView.setVisibility(View.VISIBLE);
        } else if (count != 0) {
            mEmptyTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is limited to the started span, and onStop unregisters before calling
        // super. This keeps each register matched by one unregister.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * EventBus finds this handler by the name onEvent and the event type. A true refreshFlag does
     * nothing here.
     */
    public void onEvent(UpdateContactFragmentEvent event) {
        if (!event.refreshFlag && mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }
}
