/*
 * Lists the teachers of a class as rows of up to eight period circles with a checkbox, with single
 * selection kept in DataStorage's temporary contact collection. A row or checkbox tap stores the
 * teacher straight away when map_cls is "N"; otherwise a warning dialog runs first, and YES stores
 * the teacher. Storing clears the collection, adds the teacher and rebinds every row, so
 * checkboxes reflect the collection rather than their own clicks. The name filter works on a
 * snapshot of the list taken the first time it runs.
 */
package com.pelnetra.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;
import com.pelnetra.activities.Timetable_TeacherAssign;
import com.pelnetra.helpers.DataStorage;
import com.pelnetra.helpers.Timetable_TeacherAssignHelper;
import com.pelnetra.model.ContactDataStorage;
import com.pelnetra.model.timetable.TTSubLeaveTeacherClassList;
import com.pelnetra.utils.Utils;
import com.pelnetra.viewholder.TTSubTeacherDataRowHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Class tab of the substitution screen: the class's teachers with their period circles, filterable
 * by name. Rows behave as on the "any" tab (TimetableTeacherAnyListAdapter): a teacher already
 * mapped to another class (map_cls other than "N") is picked only after YES, and the pick is the
 * single entry of the shared temporary contact collection.
 */
public class TimetableTeacherListAdapter extends RecyclerView.Adapter<TTSubTeacherDataRowHolder> implements Filterable {
    private final Timetable_TeacherAssign activity;
    /**
     * Unfiltered snapshot, created lazily by the first filter run. Later changes to the shown list
     * do not reach it.
     */
    private List<TTSubLeaveTeacherClassList> mOriginalValues;
    /**
     * The list shown now. A filter run replaces it with either the snapshot itself or a new
     * filtered list.
     */
    List<TTSubLeaveTeacherClassList> ttSubLeaveTeacherClassLists;
    private Timetable_TeacherAssignHelper helper;

    public TimetableTeacherListAdapter(Timetable_TeacherAssign activity, Timetable_TeacherAssignHelper helper, ArrayList<TTSubLeaveTeacherClassList> ttSubLeaveTeacherClassLists) {
        this.activity = activity;
        this.ttSubLeaveTeacherClassLists = ttSubLeaveTeacherClassLists;
        this.helper = helper;
    }

    @Override
    public TTSubTeacherDataRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.teachersub_list_single_row, parent, false);
        return new TTSubTeacherDataRowHolder(view);
    }

    @Override
    public void onBindViewHolder(TTSubTeacherDataRowHolder holder, final int position) {
        final TTSubLeaveTeacherClassList contactList = ttSubLeaveTeacherClassLists.get(position);
        // Assumed to reset the recycled row before its name, picture and circles are set again.
        holder.clear();

        if (contactList.getTeh_nam() != null && contactList.getTeh_nam().length() > 0) {
            holder.teacher_name.setText(contactList.getTeh_nam());
            if (!contactList.getTech_img().equals("")) {
                holder.teacher_profile.setImageUrl(contactList.getTech_img(), true);
            }
            // One entry per period, circle1 to circle8: "Y" is a busy period, anything else free;
            // the circle of the period being assigned (per_nm, 1-based) is underlined.
            String[] periodStatus = contactList.getPer_sta();
            if (periodStatus != null) {
                ImageView[] circles = {holder.circle1, holder.circle2, holder.circle3, holder.circle4,
                        holder.circle5, holder.circle6, holder.circle7, holder.circle8};
                // Bounded by both lengths: 10 statuses fill only circle1 to circle8, and 5
                // statuses set circle1 to circle5 and leave the rest as cleared.
                for (int periodIndex = 0; periodIndex < periodStatus.length && periodIndex < circles.length; periodIndex++) {
                    // per_nm "3" makes periodIndex 2 current, so circle3 gets the underlined
                    // image.
                    boolean current = Integer.parseInt(activity.per_nm) == periodIndex + 1;
                    circles[periodIndex].setVisibility(View.VISIBLE);
                    if (periodStatus[periodIndex].equals("Y")) {
                        circles[periodIndex].setImageResource(current ? R.mipmap.block_period_circle_underline : R.mipmap.block_period_circle);
                    } else {
                        circles[periodIndex].setImageResource(current ? R.mipmap.free_period_circle_underline : R.mipmap.free_period_circle);
                    }
                }
            }
        }

        // Parity is taken from the position in the shown, possibly filtered, list, so colours
        // shift when the filter changes.
        if (position % 2 == 0) {
            Utils.setBackgroundImage(holder.contactRawRL, activity.getResources().getDrawable(R.color.white));
        } else {
            Utils.setBackgroundImage(holder.contactRawRL, activity.getResources().getDrawable(R.color.bg_list_gray));
        }

        holder.contactCB.setVisibility(View.VISIBLE);
        // The checkbox follows the stored selection, not its previous state, so a recycled row
        // cannot keep another teacher's tick.
        if (getContactCheckBoxStatus(contactList.getTech_id(), contactList.getTeh_nam())) {
            holder.contactCB.setChecked(true);
        } else {
            holder.contactCB.setChecked(false);
        }

        checkBoxClickListener(holder, contactList);
        rawClickListener(holder, contactList);
    }

    private void rawClickListener(final TTSubTeacherDataRowHolder contactListRawHolder, final TTSubLeaveTeacherClassList contactDetails) {
        // The row click does not toggle the box itself: it only ticks it, then stores the teacher,
        // which rebinds all rows.
        contactListRawHolder.contactRawRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (contactDetails.getMap_cls().equals("N")) {
                    if (!contactListRawHolder.contactCB.isChecked()) {
                        contactListRawHolder.contactCB.setChecked(true);
                    }
                    keepContactCheckBoxStatus(contactDetails.getTech_id(), contactDetails.getTeh_nam());
                } else {
                    // NO leaves things as they were, since this path changed nothing before the
                    // dialog.
                    confirmMapped(contactDetails, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (!contactListRawHolder.contactCB.isChecked()) {
                                contactListRawHolder.contactCB.setChecked(true);
                            }
                            keepContactCheckBoxStatus(contactDetails.getTech_id(), contactDetails.getTeh_nam());
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                }
            }
        });
    }

    private void checkBoxClickListener(final TTSubTeacherDataRowHolder contactListRawHolder, final TTSubLeaveTeacherClassList contactDetails) {
        // By the time onClick runs, the box has already toggled itself. For an unmapped teacher
        // the teacher is stored anyway, so unticking a ticked box gets undone by the rebind.
        contactListRawHolder.contactCB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (contactDetails.getMap_cls().equals("N")) {
                    keepContactCheckBoxStatus(contactDetails.getTech_id(), contactDetails.getTeh_nam());
                } else {
                    confirmMapped(contactDetails, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            keepContactCheckBoxStatus(contactDetails.getTech_id(), contactDetails.getTeh_nam());
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // NO or cancel restores the box to the stored selection, undoing the
                            // toggle the click already made.
                            contactListRawHolder.contactCB.setChecked(getContactCheckBoxStatus(contactDetails.getTech_id(), contactDetails.getTeh_nam()));
                        }
                    });
                }
            }
        });
    }

    private void confirmMapped(TTSubLeaveTeacherClassList contactDetails, DialogInterface.OnClickListener yes, final DialogInterface.OnClickListener no) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.alertDialogTheme);
        builder.setTitle("Warning");
        // With map_cls "5A" the text reads "already mapped to Class - 5A".
        builder.setMessage("Teacher " + contactDetails.getTeh_nam() + " already mapped to Class - " + contactDetails.getMap_cls() + ".\n Do you want to map?");
        builder.setPositiveButton("YES", yes);
        builder.setNegativeButton("NO", no);
        // Back or an outside touch is routed to the NO handler, so cancelling never leaves a
        // checkbox out of step.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                no.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
            }
        });
        builder.create().show();
    }

    /**
     * Keeps the given teacher as the only selected entry, then rebinds so every checkbox follows.
     */
    public void keepContactCheckBoxStatus(String contactId, String contactName) {
        // Clearing first keeps the collection at exactly one entry.
        DataStorage.getInstance().getTempContactCollection().clear();
        ContactDataStorage tempContactDataStorage = new ContactDataStorage();
        tempContactDataStorage.setId(contactId);
        tempContactDataStorage.setName(contactName);
        DataStorage.getInstance().getTempContactCollection().add(tempContactDataStorage);
        // Without this rebind the row ticked before would stay ticked until it was bound again.
        notifyDataSetChanged();
    }

    public boolean getContactCheckBoxStatus(String contactId, String contactName) {
        ContactDataStorage contact = new ContactDataStorage();
        contact.setId(contactId);
        contact.setName(contactName);
        // contains uses equals, so the match depends on how ContactDataStorage compares id and
        // name.
        return DataStorage.getInstance().getTempContactCollection().contains(contact);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread with the list built in performFiltering; the rebind then
                // shows it.
                ttSubLeaveTeacherClassLists = (List<TTSubLeaveTeacherClassList>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<TTSubLeaveTeacherClassList> filteredArrayNames = new ArrayList<>();

                if (mOriginalValues == null) {
                    mOriginalValues = new ArrayList<>(ttSubLeaveTeacherClassLists);
                }

                // An empty or null constraint gives back the whole snapshot.
                if (constraint == null || constraint.length() == 0) {
                    results.count = mOriginalValues.size();
                    results.values = mOriginalValues;
                } else {
                    for (TTSubLeaveTeacherClassList dataNames : mOriginalValues) {
                        // Case-insensitive substring match: "AN" matches any name containing "an".
                        // Rows without a name are skipped.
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
        // A null list counts as empty.
        return ttSubLeaveTeacherClassLists != null ? ttSubLeaveTeacherClassLists.size() : 0;
    }
}
