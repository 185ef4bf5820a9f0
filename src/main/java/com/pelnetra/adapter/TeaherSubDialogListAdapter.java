/*
 * Backs a dialog list of substitute teachers. Tapping a row puts that teacher's id and name on the
 * TimetableActivity, shows a loading dialog, calls updateSubMasterData and dismisses the dialog.
 * When rmOptFlag is "Y", every row except the first also shows a close button that calls
 * removeLeaveTeacher with the row's leave type and teacher id. The filter matches teacher names
 * against a snapshot of the full list, taken on the first filter run, and swaps the filtered list
 * into the list being shown.
 */
package com.pelnetra.adapter;

import android.app.Activity;
import android.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;
import com.pelnetra.activities.TimetableActivity;
import com.pelnetra.model.timetable.TTSubTeacherListData;
import com.pelnetra.utils.Utils;
import com.pelnetra.viewholder.ItemClickListener;
import com.pelnetra.viewholder.TTTeacherDataRawHolder;

import java.util.ArrayList;
import java.util.List;

public class TeaherSubDialogListAdapter extends RecyclerView.Adapter<TTTeacherDataRawHolder> implements Filterable {

    /**
     * The list being shown. It starts as the caller's list, and publishResults replaces it with
     * each filter result.
     */
    List<TTSubTeacherListData> ttTeacherDatas;

    /**
     * Null until the first filter run. After that it is the source for every filter, so narrowing
     * the search and then widening it brings the rows back.
     */
    private List<TTSubTeacherListData> mOriginalValues; // Original Values
    private final TimetableActivity activity;
    private final DialogFragment teacherDataSelectFragment;
    private final String rmOptFlag;

    public TeaherSubDialogListAdapter(DialogFragment teacherDataSelectFragment, Activity activity, ArrayList<TTSubTeacherListData> ttTeacherDatas, String rmOptFlag) {
        // The passed activity must be a TimetableActivity, or this cast throws ClassCastException.
        this.activity = (TimetableActivity) activity;
        this.ttTeacherDatas = ttTeacherDatas;
        this.teacherDataSelectFragment = teacherDataSelectFragment;
        this.rmOptFlag = rmOptFlag;
    }

    @Override
    public TTTeacherDataRawHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.teacher_list_single_row, parent, false);
        return new TTTeacherDataRawHolder(view);
    }

    @Override
    public void onBindViewHolder(final TTTeacherDataRawHolder holder, int position) {

        final TTSubTeacherListData ttTeacherData = ttTeacherDatas.get(position);
        // Holders are recycled, so the close button and its listener are reset before binding;
        // otherwise a row that showed the button before could keep it.
        holder.close_btn.setVisibility(View.GONE);
        holder.close_btn.setOnClickListener(null);
        holder.clear();
        // A row with a null or empty name gets no name, image or close button, but it still gets a
        // background and a click handler.
        if (ttTeacherData.getTech_nm() != null && ttTeacherData.getTech_nm().length() > 0) {
            holder.teacher_name.setText(ttTeacherData.getTech_nm());

            if(!ttTeacherData.getTech_img().equals("")){
                holder.teacher_profile.setImageUrl(ttTeacherData.getTech_img(),true);
            }

            // The button needs both the flag and a nonzero position, so the row at position 0
            // never gets one even when the flag is "Y".
            if(rmOptFlag.equals("Y")){
                if(position!=0) {
                    holder.close_btn.setVisibility(View.VISIBLE);
                    holder.close_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            activity.removeLeaveTeacher(ttTeacherData.getLea_typ(), ttTeacherData.getTech_id());
                            teacherDataSelectFragment.dismiss();
                        }
                    });
                }
            }
        }

        // handling background color for odd and even index
        if (position % 2 == 0) {
            // Even positions get white and odd positions get gray, so rows 0 and 2 are white and
            // row 1 is gray.
            Utils.setBackgroundImage(holder.contactRawRL, activity.getResources().getDrawable(R.color.white));
        } else {
            Utils.setBackgroundImage(holder.contactRawRL, activity.getResources().getDrawable(R.color.bg_list_gray));
        }

        // The id and label are set before updateSubMasterData runs. The loading dialog is shown
        // before the update starts, and the dialog is dismissed last.
        holder.setClickListener((view, position1, isLongClick) -> {
            activity.subTeacherID = ttTeacherData.getTech_id();

            activity.sub_selected_teacher.setText(ttTeacherData.getTech_nm());
            Utils.showProgressDialog(activity, false, activity.getResources().getString(R.string.loading_message));
            activity.updateSubMasterData();
            teacherDataSelectFragment.dismiss();
        });
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The cast holds because performFiltering always stores an ArrayList: either the
                // snapshot or FilteredArrList.
                ttTeacherDatas = (ArrayList<TTSubTeacherListData>) results.values; // has the filtered values
                notifyDataSetChanged();  // notifies the data with new filtered values
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();        // Holds the results of a filtering operation in values
                List<TTSubTeacherListData> FilteredArrList = new ArrayList<>();

                // The snapshot is taken only once, from whatever list is shown at that moment.
                if (mOriginalValues == null) {
                    mOriginalValues = new ArrayList<>(ttTeacherDatas); // saves the original data in mOriginalValues
                }

                // An empty or null query publishes the snapshot object itself, so the shown list
                // then refers to mOriginalValues.
                if (constraint == null || constraint.length() == 0) {
                    results.count = mOriginalValues.size();
                    results.values = mOriginalValues;
                } else {
                    // Names are matched as substrings without regard to case; for example, "AN"
                    // matches "Sandeep".
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < mOriginalValues.size(); i++) {
                        TTSubTeacherListData teacherData = mOriginalValues.get(i);
                        if (teacherData.getTech_nm().toLowerCase().contains(constraint.toString().toLowerCase())) {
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
        return ttTeacherDatas != null ? ttTeacherDatas.size() : 0;
    }
}
