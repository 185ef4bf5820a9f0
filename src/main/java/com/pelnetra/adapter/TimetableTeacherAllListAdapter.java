/*
 * Feeds a RecyclerView with teacher rows. Each row shows a name, an optional image, a checkbox and
 * up to eight period circles. Each circle is drawn blocked or free from the row's per_sta entries,
 * and the circle matching the activity's per_nm is underlined. Tapping a row or its checkbox
 * replaces the single entry in the shared DataStorage temp contact collection and redraws every
 * row, and each bind re-reads that collection to decide which boxes are checked. getFilter narrows
 * the shown list by name, always searching a full-list snapshot taken the first time filtering
 * runs.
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
import com.pelnetra.helpers.Timetable_TeacherAssignHelper;
import com.pelnetra.model.ContactDataStorage;
import com.pelnetra.model.timetable.TTSubLeaveTeacherAllList;
import com.pelnetra.utils.Utils;
import com.pelnetra.viewholder.TTSubTeacherDataRowHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Filterable lets a search field call getFilter().filter(text). Its results replace
 * ttSubLeaveTeacherAllLists, which every bind and getItemCount read.
 */
public class TimetableTeacherAllListAdapter extends RecyclerView.Adapter<TTSubTeacherDataRowHolder> implements Filterable {

    /**
     * Read for per_nm when circles are drawn and for resources when row backgrounds are set.
     */
    private final Timetable_TeacherAssign activity;
    private Timetable_TeacherAssignHelper helper;
    /**
     * Stays null until performFiltering first runs, then holds a copy of the list as it stood at
     * that moment. Every later filter searches this copy, not the narrowed list on screen.
     */
    private List<TTSubLeaveTeacherAllList> mOriginalValues;
    /**
     * Rows currently shown. It starts as the list given to the constructor, kept by reference
     * rather than copied, and publishResults swaps it for each filter result.
     */
    List<TTSubLeaveTeacherAllList> ttSubLeaveTeacherAllLists;

    public TimetableTeacherAllListAdapter(Timetable_TeacherAssign activity, Timetable_TeacherAssignHelper helper,  ArrayList<TTSubLeaveTeacherAllList> ttSubLeaveTeacherAllLists) {
        this.activity = activity;
        this.ttSubLeaveTeacherAllLists = ttSubLeaveTeacherAllLists;
        this.helper = helper;
    }

    @Override
    public TTSubTeacherDataRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.teachersub_list_single_row, parent, false);
        return new TTSubTeacherDataRowHolder(view);
    }

    @Override
    public void onBindViewHolder(TTSubTeacherDataRowHolder holder, final int position) {

        // Rows with a null or empty name show no name and no circles and skip the image. They
        // still get the background and checkbox below.
        final TTSubLeaveTeacherAllList contactDetails = ttSubLeaveTeacherAllLists.get(position);

        // Holders are reused across positions, and this method only ever makes circles visible,
        // never hides them. Anything left over from an earlier row depends on clear() running
        // first.
        holder.clear();
        if (contactDetails.getTeh_nam() != null && contactDetails.getTeh_nam().length() > 0) {
            holder.teacher_name.setText(contactDetails.getTeh_nam());
            // Only the name is null-checked. The image string is compared with equals, so it must
            // be non-null on any named row; an empty string skips the image load.
            if (!contactDetails.getTech_img().equals("")) {
                holder.teacher_profile.setImageUrl(contactDetails.getTech_img(), true);
            }

            // Entry i drives circle i+1. Only indexes 0 to 7 have a circle, so entries past the
            // eighth are ignored. For example, per_sta {"Y","N","Y"} with per_nm "2" gives circle1
            // block, circle2 free with underline and circle3 block, and hides circles 4 to 8.
            String per_sta[] = contactDetails.getPer_sta();
            // A null per_sta leaves every circle as clear() left it.
            if (per_sta != null) {
                for (int i = 0; i < per_sta.length; i++) {
                    switch (i) {
                        case 0:
                            holder.circle1.setVisibility(View.VISIBLE);
                            // Any entry other than exactly "Y", including lowercase "y", is drawn
                            // as a free period.
                            if (per_sta[i].equals("Y")) {
                                // per_nm is parsed once per entry, so it must hold an integer
                                // whenever a named row has per_sta entries, or parseInt throws.
                                // With per_nm "1", only circle1 can get an underlined image; every
                                // other case compares against its own number.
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
                        // Cases 1 to 7 repeat case 0 with circle i+1 and the underline test
                        // against i+1. A change to the drawing rule has to be made in all eight
                        // cases.
                        case 1:
                            holder.circle2.setVisibility(View.VISIBLE);
                            if (per_sta[i].equals("Y")) {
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
                            if (per_sta[i].equals("Y")) {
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
                            if (per_sta[i].equals("Y")) {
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
                            if (per_sta[i].equals("Y")) {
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
                            if (per_sta[i].equals("Y")) {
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
                            if (per_sta[i].equals("Y")) {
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
                            if (per_sta[i].equals("Y")) {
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
        //change the background for even and odd rows
        if (position % 2 == 0) {
            Utils.setBackgroundImage(holder.contactRawRL, activity.getResources().getDrawable(R.color.white));
        } else {
            Utils.setBackgroundImage(holder.contactRawRL, activity.getResources().getDrawable(R.color.bg_list_gray));
        }

        // The check state comes from DataStorage on every bind instead of being kept in the
        // holder. A reused holder therefore never carries another row's check.
        holder.contactCB.setVisibility(View.VISIBLE);
        if(getContactCheckBoxStatus(contactDetails.getTech_id(), contactDetails.getTeh_nam())){
            holder.contactCB.setChecked(true);
        }
        else {
            holder.contactCB.setChecked(false);
        }
        // Both listeners are attached again on each bind so they capture this position's
        // contactDetails and not the row the holder showed before.
        checkBoxClickListener(holder, contactDetails);
        rawClickListener(holder, contactDetails);
    }

    /**
     * A row tap can only check the box, never uncheck it. It then stores this teacher as the
     * single selection.
     */
    private void rawClickListener(final TTSubTeacherDataRowHolder contactListRawHolder, final TTSubLeaveTeacherAllList contactDetails){
        contactListRawHolder.contactRawRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!contactListRawHolder.contactCB.isChecked()){
                    contactListRawHolder.contactCB.setChecked(true);
                }
                keepContactCheckBoxStatus(contactDetails.getTech_id(), contactDetails.getTeh_nam());
            }
        });
    }

    /**
     * The checkbox toggles itself before this listener runs. The listener then stores the teacher
     * either way, and the rebind reads the stored choice back, so clicking a box that is already
     * checked does not clear the selection.
     */
    private void checkBoxClickListener(TTSubTeacherDataRowHolder holder, final TTSubLeaveTeacherAllList contactDetails){
        holder.contactCB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keepContactCheckBoxStatus(contactDetails.getTech_id(), contactDetails.getTeh_nam());
            }
        });
    }

    /**
     * Clearing before adding keeps at most one entry, which makes the list single-select. The
     * collection belongs to the DataStorage singleton, so this also wipes anything else that code
     * put there.
     */
    public void keepContactCheckBoxStatus(String id, String name){
        DataStorage.getInstance().getTempContactCollection().clear();
        ContactDataStorage contactDataStorage = new ContactDataStorage();
        contactDataStorage.setId(id);
        contactDataStorage.setName(name);
        DataStorage.getInstance().getTempContactCollection().add(contactDataStorage);
        // A full refresh is needed because the previously checked row can be at any position and
        // must be rebound to show unchecked.
        notifyDataSetChanged();
    }

    /*Filter Results and Notify*/

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Both branches of performFiltering return ArrayList values, so the cast holds.
                // After an empty constraint, this field and mOriginalValues refer to the same list
                // object.
                ttSubLeaveTeacherAllLists = (ArrayList<TTSubLeaveTeacherAllList>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<TTSubLeaveTeacherAllList> FilteredArrList = new ArrayList<>();
                // The snapshot is taken only once. Later search text is matched against the full
                // list, so shortening the text widens the results again.
                if (mOriginalValues == null) {
                    mOriginalValues = new ArrayList<>(ttSubLeaveTeacherAllLists);
                }

                // An empty or null constraint restores the whole snapshot, including rows with
                // null names, which no non-empty search can match.
                if (constraint == null || constraint.length() == 0) {
                    results.count = mOriginalValues.size();
                    results.values = mOriginalValues;
                } else {
                    // Lowercased here and each name lowercased below, so the match ignores case
                    // under the default locale.
                    constraint = constraint.toString().toLowerCase();

                    for (int i = 0; i < mOriginalValues.size(); i++) {
                        TTSubLeaveTeacherAllList data = mOriginalValues.get(i);
                        // Substring match anywhere in the name: constraint "Ab" becomes "ab", so
                        // names "Abc" and "XABY" are kept and "Bca" is dropped.
                        if (data.getTeh_nam() != null && data.getTeh_nam().toLowerCase().contains(constraint.toString())) {
                            FilteredArrList.add(data);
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
        // Returns 0 rather than throwing if the list is null. publishResults never sets a null
        // value here, since performFiltering always returns a list.
        return (null != ttSubLeaveTeacherAllLists ? ttSubLeaveTeacherAllLists.size() : 0);
    }

    /**
     * Builds a probe with the same id and name and asks the collection whether it holds an equal
     * entry. The answer therefore depends on how ContactDataStorage defines equality.
     */
    public boolean getContactCheckBoxStatus(String id, String name){
        ContactDataStorage contactDataStorage = new ContactDataStorage();
        contactDataStorage.setId(id);
        contactDataStorage.setName(name);
        return DataStorage.getInstance().getTempContactCollection().contains(contactDataStorage);
    }
}
