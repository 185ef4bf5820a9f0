/*
 * Shows period entries in a RecyclerView inside a dialog and lets the user pick one.
 * onBindViewHolder fills each row from ttPeriodsDatas, striping the backgrounds and drawing a
 * colored circle behind the period label. A click writes the chosen period into the
 * TimetableActivity, asks it to update and dismisses the dialog. The Filter from getFilter narrows
 * ttPeriodsDatas by list name. It works from a snapshot in mOriginalValues taken on its first run,
 * and publishes by replacing ttPeriodsDatas and notifying the adapter.
 */
package com.pelnetra.adapter;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;
import com.pelnetra.activities.TimetableActivity;
import com.pelnetra.model.timetable.TTSubPeriodListData;
import com.pelnetra.utils.Utils;
import com.pelnetra.viewholder.ItemClickListener;
import com.pelnetra.viewholder.TTPeriodDataRowHolder;
import com.pelnetra.views.TextViewWithFont;

import java.util.ArrayList;
import java.util.List;

/**
 * PeriodSubDialogListAdapter is typically a list view adapter.
 * <p/>
 * Functionality includes: - Show the period sub list dialog
 */
public class PeriodSubDialogListAdapter extends RecyclerView.Adapter<TTPeriodDataRowHolder> implements Filterable {

    /**
     * Color strings from the circle_color resource array; drawCircle indexes it by position modulo
     * 9, so the array needs at least nine entries.
     */
    private final String[] circleColor;
    private final DialogFragment periodDataSelectFragment;
    /**
     * The list currently shown; getItemCount and onBindViewHolder read it, and publishResults
     * swaps in the filtered list. A null list gives an item count of zero.
     */
    List<TTSubPeriodListData> ttPeriodsDatas;
    private TimetableActivity activity;
    /**
     * Full list copied on the first filtering. Every later filter reads from this copy rather than
     * from the already narrowed ttPeriodsDatas, including an empty query, which restores the full
     * list.
     */
    private List<TTSubPeriodListData> mOriginalValues; // Original Values


    public PeriodSubDialogListAdapter(DialogFragment periodDataSelectFragment, Activity callingActivity, ArrayList<TTSubPeriodListData> periodsData) {

        // The cast requires the calling activity to be a TimetableActivity; any other Activity
        // throws ClassCastException here.
        this.activity = (TimetableActivity) callingActivity;
        this.ttPeriodsDatas = periodsData;
        this.periodDataSelectFragment = periodDataSelectFragment;
        circleColor = callingActivity.getResources().getStringArray(R.array.circle_color);

    }

    @Override
    public TTPeriodDataRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.period_list_single_row, parent, false);
        // create ViewHolder
        return new TTPeriodDataRowHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(TTPeriodDataRowHolder holder, int position) {

        // Rows with a null or empty list name get blank labels and no circle.
        final TTSubPeriodListData ttPeriodsData = ttPeriodsDatas.get(position);

        //set list name and period name
        if ((ttPeriodsData.getList_name() != null) && (ttPeriodsData.getList_name().length() > 0)) {
            holder.period_name.setText(ttPeriodsData.getList_name());
            holder.current_month_lbl_txt.setText(ttPeriodsData.getPer_name());
            drawCircle(holder.current_month_lbl_txt, position);
        } else {
            holder.period_name.setText("");
            holder.current_month_lbl_txt.setText("");
            holder.current_month_lbl_txt.setBackgroundDrawable(null);
        }
        // Even rows get white and odd rows gray, so positions 0, 1 and 2 come out white, gray,
        // white.
        if (position % 2 == 0) {
            Utils.setBackgroundImage(holder.contactRawRL, activity.getResources().getDrawable(R.color.white));
        } else {
            Utils.setBackgroundImage(holder.contactRawRL, activity.getResources().getDrawable(R.color.bg_list_gray));
        }
        // The listener uses the row data captured at bind time, not its position argument, so it
        // acts on the entry this holder was last bound to.
        holder.setClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick) {
                // The chosen period's id and name are stored on the activity before
                // updateSubMasterData is called. The progress dialog is shown before that update,
                // and the dialog fragment is dismissed last.
                activity.subPeriodID = ttPeriodsData.getPer_id();
                activity.periods_tv.setText(ttPeriodsData.getPer_name());
                Utils.showProgressDialog(activity, false, activity.getResources().getString(R.string.loading_message));
                activity.updateSubMasterData();
                periodDataSelectFragment.dismiss();
            }
        });
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the displayed list with the filter output; notifyDataSetChanged redraws
                // everything because rows may be removed or restored anywhere in the list.
                ttPeriodsDatas = (ArrayList<TTSubPeriodListData>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<TTSubPeriodListData> filterResultsData = new ArrayList<TTSubPeriodListData>();

                // Original values - else original values will over-written
                if (mOriginalValues == null)
                    mOriginalValues = new ArrayList<TTSubPeriodListData>(ttPeriodsDatas);

                //########## Filter Logic - Start ##########//
                // Search event on search-box
                if (constraint == null || constraint.length() == 0) {
                    // set original values
                    results.count = mOriginalValues.size();
                    results.values = mOriginalValues;
                } else {
                    // Case-insensitive substring match on the list name, and entries with a null
                    // list name never match. For example, the query "mat" keeps an entry named
                    // "Maths".
                    for (int i = 0; i < mOriginalValues.size(); i++) {
                        TTSubPeriodListData data = mOriginalValues.get(i);

                        // check search text in the list name
                        boolean isResultFound = data.getList_name() != null
                                && data.getList_name().toLowerCase().contains(constraint.toString().toLowerCase());

                        // keep matching entries
                        if (isResultFound) {
                            filterResultsData.add(data);
                        }
                    }
                    // set filtered values
                    results.count = filterResultsData.size();
                    results.values = filterResultsData;
                }
                //########## Filter Logic - End ##########//
                return results;
            }
        };
    }

    @Override
    public int getItemCount() {

        return (null != ttPeriodsDatas ? ttPeriodsDatas.size() : 0);
    }


    //Draw a colored circle behind the label
    private void drawCircle(TextViewWithFont month_lbl_txt, int position) {

        // Cycles through the first nine colors, so position 10 uses circleColor[10 % 9] =
        // circleColor[1], the same color as position 1.
        int parsedPosition = position % 9;

        int currentAPIVersion;
        int height = month_lbl_txt.getHeight();
        currentAPIVersion = Build.VERSION.SDK_INT;
        ShapeDrawable color_circle = new ShapeDrawable(new OvalShape());
        // Both gradient ends use the same color, so the oval gets one flat fill.
        color_circle.getPaint().setShader(new LinearGradient(0, 0, 0, height, Color.parseColor(circleColor[parsedPosition]),
                Color.parseColor(circleColor[parsedPosition]), Shader.TileMode.REPEAT));
        // setBackground exists only from API 16 (JELLY_BEAN), so older devices fall back to
        // setBackgroundDrawable.
        if (currentAPIVersion < Build.VERSION_CODES.JELLY_BEAN) {
            month_lbl_txt.setBackgroundDrawable(color_circle);
        } else {
            month_lbl_txt.setBackground(color_circle);
        }

    }
}
