/*
 * Binds teacher rows for picking one teacher on an assignment screen. Each row shows up to eight
 * period circles, and the selection is kept in the shared DataStorage temp contact collection.
 * onBindViewHolder draws a row, reads its checked state back through getContactCheckBoxStatus, and
 * attaches the row and checkbox click listeners. Both listeners end in keepContactCheckBoxStatus,
 * which replaces the collection's contents with one teacher and rebinds every row, so only the
 * stored teacher stays checked. A teacher whose map_cls is not "N" is stored only after the user
 * confirms a warning dialog. getFilter narrows the shown rows by name, searching a snapshot taken
 * on the first filtering call.
 */
package com.pelnetra.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;
import com.pelnetra.activities.Timetable_TeacherAssign;
import com.pelnetra.helpers.DataStorage;
import com.pelnetra.helpers.Timetable_TeacherAssignHelper;
import com.pelnetra.model.ContactDataStorage;
import com.pelnetra.model.timetable.TTSubLeaveTeacherAnyList;
import com.pelnetra.utils.Utils;
import com.pelnetra.viewholder.TTSubTeacherDataRowHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter showing the teacher list for teacher assignment, filterable by teacher name
 */
public class TimetableTeacherAnyListAdapter extends RecyclerView.Adapter<TTSubTeacherDataRowHolder> implements Filterable {
    /**
     * Supplies per_nm, the period number whose circle is underlined. It is also the context for
     * resources and dialogs.
     */
    private final Timetable_TeacherAssign activity;
    /**
     * Unfiltered snapshot of the rows. It stays null until the first performFiltering call copies
     * the displayed list, and every later filter searches this copy rather than the shown list.
     */
    private List<TTSubLeaveTeacherAnyList> mOriginalValues;
    /**
     * Rows currently displayed. Each publishResults call replaces this list, so it may hold only a
     * subset of mOriginalValues.
     */
    List<TTSubLeaveTeacherAnyList> ttSubLeaveTeacherAnyLists;
    private Timetable_TeacherAssignHelper helper;

    /**
     * The passed list becomes the displayed list by reference, so the caller's list is what the
     * adapter reads until a filter replaces it.
     */
    public TimetableTeacherAnyListAdapter(Timetable_TeacherAssign activity, Timetable_TeacherAssignHelper helper, ArrayList<TTSubLeaveTeacherAnyList> ttSubLeaveTeacherAnyLists) {
        this.activity = activity;
        this.ttSubLeaveTeacherAnyLists = ttSubLeaveTeacherAnyLists;
        this.helper = helper;
    }

    @Override
    public TTSubTeacherDataRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view to itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.teachersub_list_single_row, parent, false);
        return new TTSubTeacherDataRowHolder(view);
    }

    @Override
    public void onBindViewHolder(TTSubTeacherDataRowHolder holder, final int position) {
        // position indexes the displayed list, which may be a filtered subset.
        final TTSubLeaveTeacherAnyList contactList = ttSubLeaveTeacherAnyLists.get(position);

        // The code below only makes circles visible and never hides them. Any leftover state from
        // the holder's previous row is left to this reset.
        holder.clear();

        // Rows with a null or empty name skip the name and photo and show no period circles, but
        // still get the background and checkbox handling below.
        if (contactList.getTeh_nam() != null && contactList.getTeh_nam().length() > 0) {
            holder.teacher_name.setText(contactList.getTeh_nam());
            // getTech_img must not be null, since equals is called on it. An empty string skips
            // loading the photo.
            if (!contactList.getTech_img().equals("")) {
                holder.teacher_profile.setImageUrl(contactList.getTech_img(), true);
            }
            // Each entry is one period. "Y" draws the block circle and any other value draws the
            // free circle. Entries beyond the eighth are skipped because the switch has no case
            // for them.
            String[] periodStatus = contactList.getPer_sta();
            if (periodStatus != null) {
                for (int periodIndex = 0; periodIndex < periodStatus.length; periodIndex++) {
                    // Case k draws period k+1 and underlines it when per_nm equals k+1. For
                    // example, with per_nm "3" and status {"N","Y","Y"}: circle1 is free, circle2
                    // is blocked, and circle3 is blocked and underlined.
                    switch (periodIndex) {
                        case 0:
                            holder.circle1.setVisibility(View.VISIBLE);
                            if (periodStatus[periodIndex].equals("Y")) {
                                // per_nm is parsed anew for every period. It must hold a decimal
                                // integer, or parseInt throws NumberFormatException while binding.
                                if (Integer.parseInt(activity.per_nm) == 1) {
                                    holder.circle1.setImageResource(R.mipmap.block_period_circle_underline);
                                } else {
                                    holder.circle1.setImageResource(R.mipmap.block_period_circle);
                                }
                            } else {
                                if (Integer.parseInt(activity.per_nm) == 1) {
                                    holder.circle1.setImageResource(R.mipmap.free_period_circle_underline);
                                } else {
                                    holder.circle1.setImageResource(R.mipmap.free_period_circle);
                                }
                            }
                            break;
                        case 1:
                            holder.circle2.setVisibility(View.VISIBLE);
                            if (periodStatus[periodIndex].equals("Y")) {
                                if (Integer.parseInt(activity.per_nm) == 2) {
                                    holder.circle2.setImageResource(R.mipmap.block_period_circle_underline);
                                } else {
                                    holder.circle2.setImageResource(R.mipmap.block_period_circle);
                                }
                            } else {
                                if (Integer.parseInt(activity.per_nm) == 2) {
                                    holder.circle2.setImageResource(R.mipmap.free_period_circle_underline);
                                } else {
                                    holder.circle2.setImageResource(R.mipmap.free_period_circle);
                                }
                            }
                            break;
                        case 2:
                            holder.circle3.setVisibility(View.VISIBLE);
                            if (periodStatus[periodIndex].equals("Y")) {
                                if (Integer.parseInt(activity.per_nm) == 3) {
                                    holder.circle3.setImageResource(R.mipmap.block_period_circle_underline);
                                } else {
                                    holder.circle3.setImageResource(R.mipmap.block_period_circle);
                                }
                            } else {
                                if (Integer.parseInt(activity.per_nm) == 3) {
                                    holder.circle3.setImageResource(R.mipmap.free_period_circle_underline);
                                } else {
                                    holder.circle3.setImageResource(R.mipmap.free_period_circle);
                                }
                            }
                            break;
                        case 3:
                            holder.circle4.setVisibility(View.VISIBLE);
                            if (periodStatus[periodIndex].equals("Y")) {
                                if (Integer.parseInt(activity.per_nm) == 4) {
                                    holder.circle4.setImageResource(R.mipmap.block_period_circle_underline);
                                } else {
                                    holder.circle4.setImageResource(R.mipmap.block_period_circle);
                                }
                            } else {
                                if (Integer.parseInt(activity.per_nm) == 4) {
                                    holder.circle4.setImageResource(R.mipmap.free_period_circle_underline);
                                } else {
                                    holder.circle4.setImageResource(R.mipmap.free_period_circle);
                                }
                            }
                            break;
                        case 4:
                            holder.circle5.setVisibility(View.VISIBLE);
                            if (periodStatus[periodIndex].equals("Y")) {
                                if (Integer.parseInt(activity.per_nm) == 5) {
                                    holder.circle5.setImageResource(R.mipmap.block_period_circle_underline);
                                } else {
                                    holder.circle5.setImageResource(R.mipmap.block_period_circle);
                                }
                            } else {
                                if (Integer.parseInt(activity.per_nm) == 5) {
                                    holder.circle5.setImageResource(R.mipmap.free_period_circle_underline);
                                } else {
                                    holder.circle5.setImageResource(R.mipmap.free_period_circle);
                                }
                            }
                            break;
                        case 5:
                            holder.circle6.setVisibility(View.VISIBLE);
                            if (periodStatus[periodIndex].equals("Y")) {
                                if (Integer.parseInt(activity.per_nm) == 6) {
                                    holder.circle6.setImageResource(R.mipmap.block_period_circle_underline);
                                } else {
                                    holder.circle6.setImageResource(R.mipmap.block_period_circle);
                                }
                            } else {
                                if (Integer.parseInt(activity.per_nm) == 6) {
                                    holder.circle6.setImageResource(R.mipmap.free_period_circle_underline);
                                } else {
                                    holder.circle6.setImageResource(R.mipmap.free_period_circle);
                                }
                            }
                            break;
                        case 6:
                            holder.circle7.setVisibility(View.VISIBLE);
                            if (periodStatus[periodIndex].equals("Y")) {
                                if (Integer.parseInt(activity.per_nm) == 7) {
                                    holder.circle7.setImageResource(R.mipmap.block_period_circle_underline);
                                } else {
                                    holder.circle7.setImageResource(R.mipmap.block_period_circle);
                                }
                            } else {
                                if (Integer.parseInt(activity.per_nm) == 7) {
                                    holder.circle7.setImageResource(R.mipmap.free_period_circle_underline);
                                } else {
                                    holder.circle7.setImageResource(R.mipmap.free_period_circle);
                                }
                            }
                            break;
                        case 7:
                            holder.circle8.setVisibility(View.VISIBLE);
                            if (periodStatus[periodIndex].equals("Y")) {
                                if (Integer.parseInt(activity.per_nm) == 8) {
                                    holder.circle8.setImageResource(R.mipmap.block_period_circle_underline);
                                } else {
                                    holder.circle8.setImageResource(R.mipmap.block_period_circle);
                                }
                            } else {
                                if (Integer.parseInt(activity.per_nm) == 8) {
                                    holder.circle8.setImageResource(R.mipmap.free_period_circle_underline);
                                } else {
                                    holder.circle8.setImageResource(R.mipmap.free_period_circle);
                                }
                            }
                            break;
                    }
                }
            }
        }

        // Rows alternate backgrounds by adapter position: even positions are white, odd ones gray.
        // After filtering, the stripes follow the filtered positions, not the original ones.
        if (position % 2 == 0) {
            Utils.setBackgroundImage(holder.contactRawRL, activity.getResources().getDrawable(R.color.white));
        } else {
            Utils.setBackgroundImage(holder.contactRawRL, activity.getResources().getDrawable(R.color.bg_list_gray));
        }

        // The checkbox is shown for every row, including rows with no name.
        holder.contactCB.setVisibility(View.VISIBLE);

        // The tick comes from the shared selection, not from the view. This way a recycled holder
        // never keeps the tick of the row it showed before.
        if (getContactCheckBoxStatus(contactList.getTech_id(), contactList.getTeh_nam())) {
            holder.contactCB.setChecked(true);
        } else {
            holder.contactCB.setChecked(false);
        }

        // Listeners are attached again on each bind so they capture this row's data instead of the
        // data of the holder's previous row.
        checkBoxClickListener(holder, contactList);
        rawClickListener(holder, contactList);
    }

    /**
     * A row tap selects the teacher. If map_cls is "N" this happens at once; otherwise it happens
     * only after YES in the warning. The box is ticked before storing for immediate feedback, then
     * keepContactCheckBoxStatus rebinds all rows from the stored selection. NO leaves both the box
     * and the selection as they were. getMap_cls must not be null.
     */
    private void rawClickListener(final TTSubTeacherDataRowHolder contactListRawHolder, final TTSubLeaveTeacherAnyList contactDetails) {
        contactListRawHolder.contactRawRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (contactDetails.getMap_cls().equals("N")) {
                    if (!contactListRawHolder.contactCB.isChecked()) {
                        contactListRawHolder.contactCB.setChecked(true);
                    }
                    keepContactCheckBoxStatus(contactDetails.getTech_id(), contactDetails.getTeh_nam());
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.alertDialogTheme);
                    builder.setTitle("Warning");
                    // The message embeds the map_cls value. For example, "5A" yields "already
                    // mapped to Class - 5A".
                    builder.setMessage("Teacher " + contactDetails.getTeh_nam() + " already mapped to Class - " + contactDetails.getMap_cls() + ".\n Do you want to map?");
                    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (!contactListRawHolder.contactCB.isChecked()) {
                                contactListRawHolder.contactCB.setChecked(true);
                            }
                            keepContactCheckBoxStatus(contactDetails.getTech_id(), contactDetails.getTeh_nam());
                        }
                    });
                    builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.create().show();
                }
            }
        });

    }

    /**
     * The CheckBox toggles itself before onClick runs. Any click on a teacher with map_cls "N"
     * stores that teacher as the selection, so clicking an already checked box does not clear it:
     * the rebind in keepContactCheckBoxStatus checks it again. For a teacher mapped elsewhere, NO
     * restores the box to the stored selection and stores nothing; cancelling the dialog does the same.
     */
    private void checkBoxClickListener(final TTSubTeacherDataRowHolder contactListRawHolder, final TTSubLeaveTeacherAnyList contactDetails) {
        contactListRawHolder.contactCB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (contactDetails.getMap_cls().equals("N")) {
                    keepContactCheckBoxStatus(contactDetails.getTech_id(), contactDetails.getTeh_nam());
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.alertDialogTheme);
                    builder.setTitle("Warning");
                    builder.setMessage("Teacher " + contactDetails.getTeh_nam() + " already mapped to Class - " + contactDetails.getMap_cls() + ".\n Do you want to map?");
                    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // YES stores the teacher whatever state the toggle left. The rebind
                            // then sets the box from the stored selection, so it ends checked even
                            // if this click had unticked it.
                            keepContactCheckBoxStatus(contactDetails.getTech_id(), contactDetails.getTeh_nam());
                        }
                    });
                    builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            contactListRawHolder.contactCB.setChecked(getContactCheckBoxStatus(contactDetails.getTech_id(), contactDetails.getTeh_nam()));
                        }
                    });
                    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            contactListRawHolder.contactCB.setChecked(getContactCheckBoxStatus(contactDetails.getTech_id(), contactDetails.getTeh_nam()));
                        }
                    });
                    builder.create().show();
                }
            }
        });

    }

    /**
     * Keeps the given teacher as the only selected entry.
     */
    public void keepContactCheckBoxStatus(String contactId, String contactName) {
        // Clearing before adding keeps at most one selected teacher. The collection comes from
        // DataStorage.getInstance(), so this adapter does not own it and the selection persists
        // beyond a single bind.
        DataStorage.getInstance().getTempContactCollection().clear();
        ContactDataStorage tempContactDataStorage = new ContactDataStorage();
        tempContactDataStorage.setId(contactId);
        tempContactDataStorage.setName(contactName);
        DataStorage.getInstance().getTempContactCollection().add(tempContactDataStorage);
        // A full rebind is needed so the previously selected row gets unticked as well as the new
        // row getting ticked.
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread. The cast requires results.values to be an ArrayList,
                // which holds for both branches of performFiltering.
                ttSubLeaveTeacherAnyLists = (ArrayList<TTSubLeaveTeacherAnyList>) results.values; // has the filtered values
                notifyDataSetChanged();  // notifies the data with new filtered values
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Runs on a worker thread. It reads ttSubLeaveTeacherAnyLists only once, to build
                // the snapshot.
                FilterResults results = new FilterResults();        // Holds the results of a filtering operation in values
                List<TTSubLeaveTeacherAnyList> filteredArrayNames = new ArrayList();

                // The snapshot is taken only once. Later filters never re-read the displayed list,
                // which by then may itself be a filtered result.
                if (mOriginalValues == null) {
                    mOriginalValues = new ArrayList<TTSubLeaveTeacherAnyList>(ttSubLeaveTeacherAnyLists);
                }

                // A null or empty query returns the snapshot object itself, so afterwards the
                // displayed list and mOriginalValues are the same list.
                if (constraint == null || constraint.length() == 0) {

                    results.count = mOriginalValues.size();
                    results.values = mOriginalValues;
                } else {
                    for (int i = 0; i < mOriginalValues.size(); i++) {
                        TTSubLeaveTeacherAnyList dataNames = mOriginalValues.get(i);
                        // Case-insensitive substring match on the name; for example the query "ra"
                        // matches names containing "Ra" or "RA". Rows with a null name never match.
                        if (dataNames.getTeh_nam() != null && dataNames.getTeh_nam().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            filteredArrayNames.add(dataNames);
                        }
                    }

                    results.count = filteredArrayNames.size();
                    results.values = filteredArrayNames;
                }
                return results;
            }
        };
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        return (ttSubLeaveTeacherAnyLists != null ? ttSubLeaveTeacherAnyLists.size() : 0);
    }

    /**
     * Builds a probe with the given id and name and asks the shared collection whether it contains
     * it. contains compares by equals, so the result depends on how ContactDataStorage defines
     * equality.
     */
    public boolean getContactCheckBoxStatus(String contactId, String contacstName) {
        ContactDataStorage contact = new ContactDataStorage();
        contact.setId(contactId);
        contact.setName(contacstName);
        return DataStorage.getInstance().getTempContactCollection().contains(contact);
    }
}
