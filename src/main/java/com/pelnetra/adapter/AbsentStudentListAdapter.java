/*
 * Shows absent students in a RecyclerView and lets the list be filtered by name. Each bind copies
 * one entry's image, name and roll number into a row holder and hides the row's checkbox. On its
 * first run, the filter takes a snapshot of the full list and searches that snapshot every time.
 * publishResults then swaps in the result and refreshes, so getItemCount and onBindViewHolder work
 * on the filtered list afterwards.
 */
package com.pelnetra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;
import com.pelnetra.activities.AbsentAttStudentListActivity;
import com.pelnetra.model.attendance.AbsentAttendanceList;
import com.pelnetra.viewholder.AttendanceClassListRowHolder;

import java.util.ArrayList;
import java.util.List;

public class AbsentStudentListAdapter extends RecyclerView.Adapter<AttendanceClassListRowHolder> implements Filterable {

    private final Context mContext;
    private final LayoutInflater mInflater;
    private final AbsentAttStudentListActivity activity;
    /**
     * This is the list currently shown, and each filter result replaces it. Positions therefore
     * index the filtered list, not necessarily the list passed to the constructor.
     */
    private List<AbsentAttendanceList> mAttStudList;
    /**
     * Holds the full list captured on the first filter run and stays null until then.
     */
    private List<AbsentAttendanceList> mOriginalValues;
    private final String schoolId;

    public AbsentStudentListAdapter(Context context, String schoolId, ArrayList<AbsentAttendanceList> mAttStudList, AbsentAttStudentListActivity activity) {
        this.mContext = context;
        this.schoolId = schoolId;
        this.activity = activity;
        this.mAttStudList = mAttStudList;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @NonNull
    @Override
    public AttendanceClassListRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.attstulist_item, parent, false);
        return new AttendanceClassListRowHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AttendanceClassListRowHolder holder, int position) {

        AbsentAttendanceList attendanceList = mAttStudList.get(position);

        holder.thumbnailImage.setImageUrl(attendanceList.getStud_img(), false);
        holder.thumbnailImage.setScaleType(ImageView.ScaleType.FIT_XY);
        holder.thumbnailImage.setPropertyCornerRadius(8);

        // A null or empty name is written as empty text, so a reused holder never keeps the
        // previous student's name. The roll number below follows the same rule.
        if (attendanceList.getStud_name() != null && !attendanceList.getStud_name().equals("")) {
            holder.titleTextView.setText(attendanceList.getStud_name());
        } else {
            holder.titleTextView.setText("");
        }
        if (attendanceList.getRoll_no() != null && !attendanceList.getRoll_no().equals("")) {
            holder.rollnoTextView.setText(attendanceList.getRoll_no());
        } else {
            holder.rollnoTextView.setText("");
        }
        // INVISIBLE hides the checkbox but keeps its space in the row layout.
        holder.selectedStatusCheckBox.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return mAttStudList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // This runs on the UI thread after performFiltering. results.values is either the
                // snapshot itself or a newly built list.
                mAttStudList = (List<AbsentAttendanceList>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults(); // Holds the results of a filtering operation in values
                List<AbsentAttendanceList> FilteredArrList = new ArrayList<>();

                // The snapshot is taken once, before any filter result has replaced the shown
                // list. Later filters therefore search every student instead of narrowing the
                // previous result.
                if (mOriginalValues == null) {
                    mOriginalValues = new ArrayList<>(mAttStudList); // saves the original
                    // data in mOriginalValues
                }

                /********
                 *
                 *  If constraint(CharSequence that is received) is null returns the
                 * mOriginalValues(Original) values else does the Filtering and
                 * returns FilteredArrList(Filtered)
                 *
                 ********/
                if (constraint == null || constraint.length() == 0) {

                    // set the Original result to return
                    results.count = mOriginalValues.size();
                    // A null or empty constraint restores the whole snapshot.
                    results.values = mOriginalValues;
                } else {
                    // Matching is a case-insensitive substring test. For example, "Ab" becomes
                    // "ab", which matches names like "ABC" or "Cab" but not "Acb". Entries with a
                    // null name are skipped.
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < mOriginalValues.size(); i++) {
                        AbsentAttendanceList data = mOriginalValues.get(i);
                        if (data.getStud_name() != null
                                && data.getStud_name().toLowerCase().contains(constraint.toString())) {
                            FilteredArrList.add(data);
                        }
                    }
                    // set the Filtered result to return
                    results.count = FilteredArrList.size();
                    results.values = FilteredArrList;
                }
                return results;
            }
        };
    }
}
