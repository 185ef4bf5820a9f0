/*
 * Lists teachers in a `RecyclerView`, each with up to eight period-status circles, and lets the
 * user pick one teacher. A row click or a checkbox click stores the pick in the shared
 * `DataStorage` temp contact collection. That collection is cleared before each add, so it holds
 * at most one teacher. Every bind reads the collection back to set the row's checkbox, and each
 * pick rebinds all rows so only the stored teacher stays checked. A case-insensitive substring
 * filter on teacher name works from a snapshot of the list taken on the first filter.
 */
package com.pelnetra.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;
import com.pelnetra.activities.Timetable_TeacherAssign;
import com.pelnetra.helpers.DataStorage;
import com.pelnetra.model.ContactDataStorage;
import com.pelnetra.model.timetable.TTSubLeaveTeacherSubList;
import com.pelnetra.utils.Utils;
import com.pelnetra.viewholder.TTSubTeacherDataRowHolder;

import java.util.ArrayList;
import java.util.List;

public class TimetableSubjListAdapter extends RecyclerView.Adapter<TTSubTeacherDataRowHolder> implements Filterable {

    /**
     * Stays null until the first filter run, then holds a snapshot of the list shown at that
     * moment. Every later filter searches this snapshot, not the currently shown list.
     */
    private List<TTSubLeaveTeacherSubList> mOriginalValues;
    /**
     * The list being shown; `publishResults` replaces it with each filter result.
     */
    List<TTSubLeaveTeacherSubList> ttSubLeaveTeacherSubLists;
    private final Timetable_TeacherAssign activity;


    public TimetableSubjListAdapter(Timetable_TeacherAssign activity,
                                    ArrayList<TTSubLeaveTeacherSubList> ttSubLeaveTeacherSubLists) {
        this.activity = activity;
        this.ttSubLeaveTeacherSubLists = ttSubLeaveTeacherSubLists;

    }

    @Override
    public TTSubTeacherDataRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.teachersub_list_single_row, parent, false);
        return new TTSubTeacherDataRowHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final TTSubTeacherDataRowHolder contactListRawHolder, final int i) {

        TTSubLeaveTeacherSubList contactDetails = ttSubLeaveTeacherSubLists.get(i);

        // Holders are reused across positions, and the code below only ever makes circles visible,
        // never hidden, so `clear()` runs before any field is set.
        contactListRawHolder.clear();
        // A row whose teacher name is null or empty skips the name and the circles. It still gets
        // its stripe background, checkbox and click listeners.
        if (contactDetails.getTeh_nam() != null && contactDetails.getTeh_nam().length() > 0) {
            contactListRawHolder.teacher_name.setText(contactDetails.getTeh_nam());

            // Entry j stands for period j + 1: "Y" picks a block icon and any other value a free
            // icon. Only the first eight entries get a circle, because the switch has no default.
            // The underlined icon marks the period equal to `activity.per_nm`. Example: `per_nm`
            // "3" with {"N","Y","Y"} gives circle1 free, circle2 block, and circle3 block
            // underlined.
            String[] per_sta = contactDetails.getPer_sta();

            if (per_sta != null) {
                for (int j = 0; j < per_sta.length; j++) {

                    switch (j) {
                        case 0:
                            contactListRawHolder.circle1.setVisibility(View.VISIBLE);
                            // Each element must be non-null, because `equals` is called on it.
                            // `activity.per_nm` must parse as an integer, or `Integer.parseInt`
                            // throws `NumberFormatException` during binding.
                            if (per_sta[j].equals("Y")) {
                                if (Integer.parseInt(activity.per_nm) == 1) {
                                    contactListRawHolder.circle1.setImageResource(R.mipmap.block_period_circle_underline);
                                } else {
                                    contactListRawHolder.circle1.setImageResource(R.mipmap.block_period_circle);
                                }
                            } else {
                                if (Integer.parseInt(activity.per_nm) == 1) {
                                    contactListRawHolder.circle1.setImageResource(R.mipmap.free_period_circle_underline);
                                } else {
                                    contactListRawHolder.circle1.setImageResource(R.mipmap.free_period_circle);
                                }

                            }
                            break;
                        case 1:
                            contactListRawHolder.circle2.setVisibility(View.VISIBLE);
                            if (per_sta[j].equals("Y")) {
                                if (Integer.parseInt(activity.per_nm) == 2) {
                                    contactListRawHolder.circle2.setImageResource(R.mipmap.block_period_circle_underline);
                                } else {
                                    contactListRawHolder.circle2.setImageResource(R.mipmap.block_period_circle);
                                }

                            } else {
                                if (Integer.parseInt(activity.per_nm) == 2) {
                                    contactListRawHolder.circle2.setImageResource(R.mipmap.free_period_circle_underline);
                                } else {
                                    contactListRawHolder.circle2.setImageResource(R.mipmap.free_period_circle);
                                }

                            }
                            break;
                        case 2:
                            contactListRawHolder.circle3.setVisibility(View.VISIBLE);
                            if (per_sta[j].equals("Y")) {
                                if (Integer.parseInt(activity.per_nm) == 3) {
                                    contactListRawHolder.circle3.setImageResource(R.mipmap.block_period_circle_underline);
                                } else {
                                    contactListRawHolder.circle3.setImageResource(R.mipmap.block_period_circle);
                                }

                            } else {
                                if (Integer.parseInt(activity.per_nm) == 3) {
                                    contactListRawHolder.circle3.setImageResource(R.mipmap.free_period_circle_underline);
                                } else {
                                    contactListRawHolder.circle3.setImageResource(R.mipmap.free_period_circle);
                                }

                            }
                            break;
                        case 3:
                            contactListRawHolder.circle4.setVisibility(View.VISIBLE);
                            if (per_sta[j].equals("Y")) {
                                if (Integer.parseInt(activity.per_nm) == 4) {
                                    contactListRawHolder.circle4.setImageResource(R.mipmap.block_period_circle_underline);
                                } else {
                                    contactListRawHolder.circle4.setImageResource(R.mipmap.block_period_circle);
                                }

                            } else {
                                if (Integer.parseInt(activity.per_nm) == 4) {
                                    contactListRawHolder.circle4.setImageResource(R.mipmap.free_period_circle_underline);
                                } else {
                                    contactListRawHolder.circle4.setImageResource(R.mipmap.free_period_circle);
                                }

                            }
                            break;
                        case 4:
                            contactListRawHolder.circle5.setVisibility(View.VISIBLE);
                            if (per_sta[j].equals("Y")) {
                                if (Integer.parseInt(activity.per_nm) == 5) {
                                    contactListRawHolder.circle5.setImageResource(R.mipmap.block_period_circle_underline);
                                } else {
                                    contactListRawHolder.circle5.setImageResource(R.mipmap.block_period_circle);
                                }

                            } else {
                                if (Integer.parseInt(activity.per_nm) == 5) {
                                    contactListRawHolder.circle5.setImageResource(R.mipmap.free_period_circle_underline);
                                } else {
                                    contactListRawHolder.circle5.setImageResource(R.mipmap.free_period_circle);
                                }

                            }
                            break;
                        case 5:
                            contactListRawHolder.circle6.setVisibility(View.VISIBLE);
                            if (per_sta[j].equals("Y")) {
                                if (Integer.parseInt(activity.per_nm) == 6) {
                                    contactListRawHolder.circle6.setImageResource(R.mipmap.block_period_circle_underline);
                                } else {
                                    contactListRawHolder.circle6.setImageResource(R.mipmap.block_period_circle);
                                }

                            } else {
                                if (Integer.parseInt(activity.per_nm) == 6) {
                                    contactListRawHolder.circle6.setImageResource(R.mipmap.free_period_circle_underline);
                                } else {
                                    contactListRawHolder.circle6.setImageResource(R.mipmap.free_period_circle);
                                }

                            }
                            break;
                        case 6:
                            contactListRawHolder.circle7.setVisibility(View.VISIBLE);
                            if (per_sta[j].equals("Y")) {
                                if (Integer.parseInt(activity.per_nm) == 7) {
                                    contactListRawHolder.circle7.setImageResource(R.mipmap.block_period_circle_underline);
                                } else {
                                    contactListRawHolder.circle7.setImageResource(R.mipmap.block_period_circle);
                                }

                            } else {
                                if (Integer.parseInt(activity.per_nm) == 7) {
                                    contactListRawHolder.circle7.setImageResource(R.mipmap.free_period_circle_underline);
                                } else {
                                    contactListRawHolder.circle7.setImageResource(R.mipmap.free_period_circle);
                                }

                            }
                            break;
                        case 7:
                            contactListRawHolder.circle8.setVisibility(View.VISIBLE);
                            if (per_sta[j].equals("Y")) {
                                if (Integer.parseInt(activity.per_nm) == 8) {
                                    contactListRawHolder.circle8.setImageResource(R.mipmap.block_period_circle_underline);
                                } else {
                                    contactListRawHolder.circle8.setImageResource(R.mipmap.block_period_circle);
                                }

                            } else {
                                if (Integer.parseInt(activity.per_nm) == 8) {
                                    contactListRawHolder.circle8.setImageResource(R.mipmap.free_period_circle_underline);
                                } else {
                                    contactListRawHolder.circle8.setImageResource(R.mipmap.free_period_circle);
                                }

                            }
                            break;
                    }
                }
            }

        }
        // The stripe colour follows the adapter position: even rows are white and odd rows grey.
        // After filtering, the stripes follow the filtered positions, not the original ones.
        if (i % 2 == 0) {
            Utils.setBackgroundImage(contactListRawHolder.contactRawRL, activity.getResources().getDrawable(R.color.white));
        } else {
            Utils.setBackgroundImage(contactListRawHolder.contactRawRL, activity.getResources().getDrawable(R.color.bg_list_gray));
        }
        contactListRawHolder.contactCB.setVisibility(View.VISIBLE);

        // Checked only if the collection holds an entry equal to one built from this row's id and
        // name. The match therefore rests on how `ContactDataStorage` defines equality.
        if (getContactCheckBoxStatus(contactDetails.getTech_id(), contactDetails.getTeh_nam())) {
            contactListRawHolder.contactCB.setChecked(true);
        } else {
            contactListRawHolder.contactCB.setChecked(false);
        }
        // Both listeners are set again on every bind. `setOnClickListener` replaces the previous
        // listener, so a recycled holder acts on its current row's data.
        checkBoxClickListener(contactListRawHolder, contactDetails);
        rawClickListener(contactListRawHolder, contactDetails);

    }

    /**
     * Raw Click
     *
     * @param contactDetails
     */
    private void rawClickListener(final TTSubTeacherDataRowHolder contactListRawHolder,
                                  final TTSubLeaveTeacherSubList contactDetails) {

        // A row click only ever checks the box and never unchecks it. Clicking the already
        // selected teacher stores the same pick again.
        contactListRawHolder.contactRawRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!contactListRawHolder.contactCB.isChecked()) {
                    contactListRawHolder.contactCB.setChecked(true);
                }
                keepContactCheckBoxStatus(contactDetails.getTech_id(), contactDetails.getTeh_nam());

            }
        });


    }

    /**
     * CheckBox Click Listener
     *
     * @param contactDetails
     */
    private void checkBoxClickListener(final TTSubTeacherDataRowHolder holder,
                                       final TTSubLeaveTeacherSubList contactDetails) {

        // The checkbox toggles itself before this runs, but the teacher is stored whatever the new
        // state is. Tapping a checked box therefore still records the teacher, and the rebind that
        // follows shows it checked again.
        holder.contactCB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                keepContactCheckBoxStatus(contactDetails.getTech_id(), contactDetails.getTeh_nam());

            }
        });


    }


    public void keepContactCheckBoxStatus(String id, String name) {
        // Clearing before adding keeps the shared collection at one entry, so choosing a teacher
        // replaces any earlier choice. Other code reading this singleton sees the same selection.
        DataStorage.getInstance().getTempContactCollection().clear();
        ContactDataStorage contactDataStorage = new ContactDataStorage();
        contactDataStorage.setId(id);
        contactDataStorage.setName(name);
        DataStorage.getInstance().getTempContactCollection().add(contactDataStorage);

        // Rebinds every row so the previously selected row reads the collection again and
        // unchecks.
        notifyDataSetChanged();
    }

    public boolean getContactCheckBoxStatus(String id, String name) {
        // A probe with the same id and name is built only for the `contains` check, which compares
        // by equality rather than identity.
        ContactDataStorage contactDataStorage = new ContactDataStorage();
        contactDataStorage.setId(id);
        contactDataStorage.setName(name);
        return DataStorage.getInstance().getTempContactCollection().contains(contactDataStorage);

    }


    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return ttSubLeaveTeacherSubLists != null ? ttSubLeaveTeacherSubLists.size() : 0;
    }


    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // Both branches of `performFiltering` store an `ArrayList`, so this cast holds.
                // `Filter` runs `performFiltering` off the main thread and this method on it, so
                // the shown list is swapped on the UI thread.
                ttSubLeaveTeacherSubLists = (ArrayList<TTSubLeaveTeacherSubList>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();
                ArrayList<TTSubLeaveTeacherSubList> FilteredArrayNames = new ArrayList<TTSubLeaveTeacherSubList>();
                // The snapshot is taken lazily on the first filter call. Changes made afterwards
                // to the list passed to the constructor are not seen by later filters.
                if (mOriginalValues == null) {
                    mOriginalValues =
                            new ArrayList<TTSubLeaveTeacherSubList>(ttSubLeaveTeacherSubLists); // saves
                    // the
                    // original
                    // data
                    // in
                    // mOriginalValues
                }
                // A null or empty query restores the full snapshot. After publishing, the shown
                // list is then the snapshot object itself.
                if (constraint == null || constraint.length() == 0) {

                    // set the Original result to return
                    results.count = mOriginalValues.size();
                    results.values = mOriginalValues;
                } else {
                    // The query and each name are both lowercased, so matching ignores case.
                    // Example: "Ra" becomes "ra", which matches "Sara" and "Rahul" but not
                    // "Kumar".
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < mOriginalValues.size(); i++) {
                        TTSubLeaveTeacherSubList data = mOriginalValues.get(i);
                        String teacher_name = data.getTeh_nam();
                        // Entries with a null teacher name never match a non-empty query, so they
                        // drop out of filtered results.
                        if (teacher_name != null && teacher_name.toLowerCase().contains(constraint.toString())) {
                            FilteredArrayNames.add(data);
                        }
                    }
                    // set the Filtered result to return
                    results.count = FilteredArrayNames.size();
                    results.values = FilteredArrayNames;
                }
                return results;
            }
        };
        return filter;
    }
}
