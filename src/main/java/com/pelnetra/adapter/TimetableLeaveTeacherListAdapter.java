/*
 * Backs a checkbox list for picking teachers on leave. The selection lives in DataStorage's temp
 * contact collection as ContactDataStorage entries keyed by id and name, and each bind reads the
 * checked state back from that collection. A tap on a row or on its checkbox toggles that
 * teacher's entry. Teachers whose status is "S" are added to the selection the first time they are
 * bound, and preselectedTeacherIds records that so they are not added again. Filtering matches
 * names against a snapshot of the full list taken on the first filter run.
 */
package com.pelnetra.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;
import com.pelnetra.activities.TimetableAddLeaveTeacherActivity;
import com.pelnetra.helpers.DataStorage;
import com.pelnetra.helpers.TimetableAddLeaveTeacherActivityHelper;
import com.pelnetra.model.ContactDataStorage;
import com.pelnetra.model.timetable.TTLeaveTeacherListData;
import com.pelnetra.utils.Utils;
import com.pelnetra.viewholder.TTLeaveTeacherDataRowHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TimetableLeaveTeacherListAdapter extends RecyclerView.Adapter<TTLeaveTeacherDataRowHolder> implements Filterable {

    List<TTLeaveTeacherListData> ttLeaveTeacherListDatas;

    /**
     * Null until the first filter run, then the source for all later filters.
     */
    private List<TTLeaveTeacherListData> mOriginalValues; // Original Values
    private final TimetableAddLeaveTeacherActivity activity;
    private TimetableAddLeaveTeacherActivityHelper helper;
    /**
     * Tied to this adapter instance, so a new adapter preselects the "S" teachers again.
     */
    private final Set<String> preselectedTeacherIds = new HashSet<>();

    public TimetableLeaveTeacherListAdapter(TimetableAddLeaveTeacherActivity activity, TimetableAddLeaveTeacherActivityHelper helper, ArrayList<TTLeaveTeacherListData> ttLeaveTeacherListDatas) {
        this.activity = activity;
        this.ttLeaveTeacherListDatas = ttLeaveTeacherListDatas;
        this.helper = helper;
    }

    @Override
    public TTLeaveTeacherDataRowHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.teachersub_list_single_row, parent, false);
        return new TTLeaveTeacherDataRowHolder(view);
    }

    @Override
    public void onBindViewHolder(final TTLeaveTeacherDataRowHolder holder, int position) {

        final TTLeaveTeacherListData contactDetails = ttLeaveTeacherListDatas.get(position);
        if (contactDetails.getTeh_nam() != null && contactDetails.getTeh_nam().length() > 0) {
            holder.teacher_name.setText(contactDetails.getTeh_nam());
        }

        holder.contactCB.setVisibility(View.VISIBLE);

        // Teachers with status "S" are added to the selection on their first bind only, so they
        // show as checked; the status must be non-null. Unchecking one removes it, and it stays
        // removed on later binds.
        if(contactDetails.getTech_abstat().equals("S") && preselectedTeacherIds.add(contactDetails.getTech_id())){
            // This only adds an entry and never removes one, so a teacher who is already selected
            // stays selected.
            addContactCheckBoxStatus(contactDetails.getTech_id(), contactDetails.getTeh_nam());
        }

        // The checked state comes from the shared collection rather than the holder, so recycled
        // rows show the right state.
        if (getContactCheckBoxStatus(contactDetails.getTech_id(), contactDetails.getTeh_nam()))
            holder.contactCB.setChecked(true);
        else
            holder.contactCB.setChecked(false);

        // handling background color for odd and even index
        if (position % 2 == 0) {
            Utils.setBackgroundImage(holder.contactRawRL, activity.getResources().getDrawable(R.color.white));
        } else {
            Utils.setBackgroundImage(holder.contactRawRL, activity.getResources().getDrawable(R.color.bg_list_gray));
        }

        // Listeners are replaced on every bind so that they act on the row's current teacher.
        checkBoxClickListener(holder, contactDetails);
        rawClickListener(holder, contactDetails);

    }

    /**
     * A row tap flips the checkbox and then toggles the stored entry, so the two change together.
     */
    private void rawClickListener(final TTLeaveTeacherDataRowHolder contactListRawHolder, final TTLeaveTeacherListData contactDetails) {
        contactListRawHolder.contactRawRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (contactListRawHolder.contactCB.isChecked()) {
                    contactListRawHolder.contactCB.setChecked(false);
                } else {
                    contactListRawHolder.contactCB.setChecked(true);
                }
                keepContactCheckBoxStatus(contactDetails.getTech_id(), contactDetails.getTeh_nam());
            }
        });
    }

    /**
     * A CheckBox has already toggled itself by the time onClick runs, so only the stored entry is
     * toggled here.
     */
    private void checkBoxClickListener(final TTLeaveTeacherDataRowHolder holder, final TTLeaveTeacherListData contactDetails) {
        holder.contactCB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keepContactCheckBoxStatus(contactDetails.getTech_id(), contactDetails.getTeh_nam());
            }
        });
    }

    // keeping track of user selected contacts
    public void keepContactCheckBoxStatus(String contactID, String name) {
        // A new entry with the same id and name is built and looked up. If found it is removed,
        // otherwise it is added, so two calls in a row return the collection to its earlier state.
        ContactDataStorage contactStorage = new ContactDataStorage();
        contactStorage.setId(contactID);
        contactStorage.setName(name);
        if (DataStorage.getInstance().getTempContactCollection().contains(contactStorage)) {
            DataStorage.getInstance().getTempContactCollection().remove(contactStorage);
        } else {
            DataStorage.getInstance().getTempContactCollection().add(contactStorage);
        }
    }

    /**
     * Add-only counterpart of keepContactCheckBoxStatus: an entry that is already present is left
     * alone.
     */
    public void addContactCheckBoxStatus(String contactID, String name) {
        ContactDataStorage contactStorage = new ContactDataStorage();
        contactStorage.setId(contactID);
        contactStorage.setName(name);
        if (!DataStorage.getInstance().getTempContactCollection().contains(contactStorage)) {

            DataStorage.getInstance().getTempContactCollection().add(contactStorage);

        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The cast holds because performFiltering always stores an ArrayList.
                ttLeaveTeacherListDatas = (ArrayList<TTLeaveTeacherListData>) results.values; // has the filtered values
                notifyDataSetChanged();  // notifies the data with new filtered values
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();        // Holds the results of a filtering operation in values
                List<TTLeaveTeacherListData> FilteredArrList = new ArrayList<>();

                // The snapshot is taken once, from the list shown at that moment.
                if (mOriginalValues == null) {
                    mOriginalValues = new ArrayList<>(ttLeaveTeacherListDatas); // saves the original data in mOriginalValues
                }

                // An empty or null query publishes the snapshot itself, which restores every row.
                if (constraint == null || constraint.length() == 0) {
                    results.count = mOriginalValues.size();
                    results.values = mOriginalValues;
                } else {
                    // The match is a case-insensitive substring test; for example, "ee" matches
                    // "Neeta".
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < mOriginalValues.size(); i++) {
                        TTLeaveTeacherListData teacherData = mOriginalValues.get(i);
                        if (teacherData.getTeh_nam().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            FilteredArrList.add(teacherData);
                        }
                    }
                    results.count = FilteredArrList.size();
                    results.values = FilteredArrList;
                }
                return results;
            }
        };
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return ttLeaveTeacherListDatas != null ? ttLeaveTeacherListDatas.size() : 0;
    }

    /**
     * Read-only lookup using the same id-and-name entry, so it reports what the two toggling
     * methods stored.
     */
    public boolean getContactCheckBoxStatus(String contactID, String name) {
        boolean contactCheckboxStatus;
        ContactDataStorage contactStorage = new ContactDataStorage();
        contactStorage.setId(contactID);
        contactStorage.setName(name);
        if (DataStorage.getInstance().getTempContactCollection().contains(contactStorage)) {
            contactCheckboxStatus = true;
        } else {
            contactCheckboxStatus = false;
        }
        return contactCheckboxStatus;
    }
}
