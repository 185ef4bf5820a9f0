/*
 * Lists timetable teachers inside a dialog fragment and turns a tap into a selection on
 * TimetableActivity. Each bind shows the teacher's name and image over an alternating white and
 * gray background. A tap writes the teacher's id, index, name, period count and image into the
 * activity's public fields, shows a progress dialog, calls updateTeacherMasterData and dismisses
 * the dialog. The filter keeps teachers whose name contains the query, searching a snapshot taken
 * on the first pass.
 */
package com.pelnetra.adapter;

import android.app.Activity;
import android.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;
import com.pelnetra.activities.TimetableActivity;
import com.pelnetra.model.timetable.TTTeacherData;
import com.pelnetra.utils.Utils;
import com.pelnetra.viewholder.ItemClickListener;
import com.pelnetra.viewholder.TTTeacherDataRawHolder;

import java.util.ArrayList;
import java.util.List;

public class TeacherDialogListAdapter extends RecyclerView.Adapter<TTTeacherDataRawHolder> implements Filterable {

    /**
     * Rows now shown, replaced by each filter result.
     */
    List<TTTeacherData> ttTeacherDatas;
    private TimetableActivity activity;
    /**
     * Dismissed after a teacher is picked, which closes the dialog.
     */
    private final DialogFragment teacherDataSelectFragment;
    /**
     * Null until the first performFiltering copies the shown list. Later passes search that copy.
     */
    private List<TTTeacherData> mOriginalValues; // Original Values

    public TeacherDialogListAdapter(DialogFragment teacherDataSelectFragment, Activity activity, ArrayList<TTTeacherData> ttTeacherDatas) {
        // The activity must be a TimetableActivity, or this cast throws ClassCastException.
        this.activity = (TimetableActivity) activity;
        this.ttTeacherDatas = ttTeacherDatas;
        this.teacherDataSelectFragment = teacherDataSelectFragment;
    }

    @Override
    public TTTeacherDataRawHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater mInflater = LayoutInflater.from(viewGroup.getContext());

        // Inflated against the parent without attaching, so row layout parameters come from the
        // RecyclerView.
        View siblingRow = mInflater.inflate(R.layout.teacher_list_single_row, viewGroup, false);
        TTTeacherDataRawHolder ttTeacherDataRawHolder = new TTTeacherDataRawHolder(siblingRow);

        return ttTeacherDataRawHolder;
    }

    @Override
    public void onBindViewHolder(TTTeacherDataRawHolder teacherHolder, final int position) {
        // position indexes the shown, possibly filtered list.
        final TTTeacherData ttTeacherData = ttTeacherDatas.get(position);

        int rowModulo = position%5;


        // The name and image are set only when the name is non-empty, and the image only when its
        // URL is non-empty. getTech_img must be non-null. A recycled row is cleared first, so it
        // keeps nothing of the previous teacher.
        teacherHolder.clear();
        if (ttTeacherData.getTech_nm() != null && ttTeacherData.getTech_nm().length() > 0) {

            teacherHolder.teacher_name.setText(ttTeacherData.getTech_nm());

            if(!ttTeacherData.getTech_img().equals("")) {
                teacherHolder.teacher_profile.setImageUrl(ttTeacherData.getTech_img(),true);
                teacherHolder.teacher_profile.setScaleType(ImageView.ScaleType.FIT_XY);
            }


        }

        // Even positions get white and odd ones gray, so position 4 is white and 5 is gray. Both
        // branches are set because rows are reused.
        if(position%2==0){
            Utils.setBackgroundImage(teacherHolder.contactRawRL,activity.getResources().getDrawable(R.color.white));
        }else {
            Utils.setBackgroundImage(teacherHolder.contactRawRL,activity.getResources().getDrawable(R.color.bg_list_gray));
        }



        // A new listener on every bind, so a tap acts on the teacher now bound to this holder.
        teacherHolder.setClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int teacherIndex, boolean isLongClick) {
                activity.teacherID = ttTeacherData.getTech_id();
                // teacherIndex is the index reported by the holder's listener, not the captured
                // position.
                activity.teacherIndex = teacherIndex;
                activity.selected_teacher.setText(ttTeacherData.getTech_nm());
              // Shows the teacher's period count over the activity's total, so 4 and 30 give
              // "4/30".
              activity.selected_teacher_periods.setText(ttTeacherData.getPer_cnt() +"/" +activity.totalPeriod);
                // An empty URL leaves the activity's image as it was, so it can still show the
                // previously chosen teacher.
                if(!ttTeacherData.getTech_img().equals("")) {
                    activity.teacher_img.setImageUrl(ttTeacherData.getTech_img(),true);
                }
                activity.teacher_img.setScaleType(ImageView.ScaleType.FIT_XY);
                activity.teacher_img.setPropertyBorder(6,1);

                // The selection fields above are already set when updateTeacherMasterData runs,
                // and the fragment is dismissed only after that call returns.
                Utils.showProgressDialog(activity, false, activity.getResources().getString(R.string.loading_message));
                activity.updateTeacherMasterData();
                teacherDataSelectFragment.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        return (ttTeacherDatas != null) ? ttTeacherDatas.size() : 0;
    }

    @Override
    public Filter getFilter() {

        return new Filter() {
            @Override
            protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                // Both branches of performFiltering store an ArrayList, so the cast holds.
                ttTeacherDatas = (ArrayList<TTTeacherData>) results.values; // has
                // the
                // filtered
                // values
                notifyDataSetChanged(); // notifies the data with new filtered
                // values
            }

            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();        // Holds the results of a filtering operation in values
                List<TTTeacherData> FilteredArrList = new ArrayList<TTTeacherData>();

                if (mOriginalValues == null) {
                    mOriginalValues = new ArrayList<TTTeacherData>(ttTeacherDatas); // saves the original data in mOriginalValues
                }

            /********
             *
             *  If constraint(CharSequence that is received) is null returns the
             *  mOriginalValues(Original) values
             *  else does the Filtering and returns FilteredArrList(Filtered)
             *
             ********/
                if (constraint == null || constraint.length() == 0) {

                    // set the Original result to return
                    results.count = mOriginalValues.size();
                    // Returns the snapshot itself, so after an empty query the shown list and the
                    // snapshot are one object.
                    results.values = mOriginalValues;
                } else {
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < mOriginalValues.size(); i++) {
                        TTTeacherData data = mOriginalValues.get(i);
                        // Matches anywhere in the name, ignoring case: the query "ra" keeps a name
                        // containing "Ra" or "RA". Every name must be non-null.
                        if (data.getTech_nm().toLowerCase().contains(constraint.toString().toLowerCase())) {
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
