/*
 * Lists schools in a RecyclerView, each row showing the school name and location and a one-based
 * index inside a colored circle. A row click passes the school to
 * SchoolListActivity.startDailyNoticeActivity. The Filter from getFilter matches the query against
 * name or location and works from a snapshot of the full list taken on its first run. It then
 * replaces schoolListData with the matches and notifies the adapter.
 */
package com.pelnetra.adapter;

import android.app.Activity;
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;
import com.pelnetra.activities.SchoolListActivity;
import com.pelnetra.model.schoollist.SchoolSearchListData;
import com.pelnetra.viewholder.SchoolListRowHolder;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * School list adapter implementation.
 */
public class SchoolListAdapter extends RecyclerView.Adapter<SchoolListRowHolder> implements Filterable {

    private List<SchoolSearchListData> schoolListData;
    private SchoolListActivity activity;
    private String [] circleColor;
    /**
     * Copy of the full list made on the first filtering; later queries always search this copy,
     * and an empty query restores it.
     */
    private List<SchoolSearchListData> mOriginalValues; // Original Values



    public SchoolListAdapter(Activity activity, ArrayList<SchoolSearchListData> schoolListData) {
        this.schoolListData = schoolListData;
        // The cast requires a SchoolListActivity; any other Activity throws ClassCastException
        // here.
        this.activity = (SchoolListActivity) activity;
        circleColor = activity.getResources().getStringArray(R.array.circle_color);
    }



    @Override
    public SchoolListRowHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_school_list_item, null);
        return new SchoolListRowHolder(view);
    }

    @Override
    public void onBindViewHolder(SchoolListRowHolder holder, int position) {
        final SchoolSearchListData schoolData = schoolListData.get(position);
        drawCircle(holder.schoolListIndexTV, position);
        holder.schoolNameTV.setText(schoolData.getSch_name());
        holder.schoolLocTV.setText(schoolData.getSch_locat());
        // The index is the position plus one within the list currently shown, so after filtering
        // the numbering restarts from 1 over the matches.
        holder.schoolListIndexTV.setText(String.valueOf(position + 1));
        holder.schoolListCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click hands the bound school object itself, not its position, to the
                // activity, so it stays correct after filtering.
                activity.startDailyNoticeActivity(schoolData, false);
            }
        });
    }


    //Draw Circle with circle color.
    private void drawCircle(TextView schoolIndex, int position) {
        // Position modulo 9 cycles through the first nine colors: position 9, labelled 10, reuses
        // circleColor[0]. Both gradient ends share that color, so the circle gets a flat fill.
        int parsedPosition = position % 9;
        int currentAPIVersion;
        int height = schoolIndex.getHeight();
        currentAPIVersion = Build.VERSION.SDK_INT;
        ShapeDrawable color_circle = new ShapeDrawable(new OvalShape());
        color_circle.getPaint().setShader(new LinearGradient(0, 0, 0, height, Color.parseColor(circleColor[parsedPosition]),
                Color.parseColor(circleColor[parsedPosition]), Shader.TileMode.REPEAT));
        // setBackground exists only from API 16 (JELLY_BEAN), so older devices use
        // setBackgroundDrawable.
        if (currentAPIVersion < Build.VERSION_CODES.JELLY_BEAN)
            schoolIndex.setBackgroundDrawable(color_circle);
        else
            schoolIndex.setBackground(color_circle);
    }

    @Override
    public int getItemCount() {
        return (null != schoolListData ? schoolListData.size() : 0);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                schoolListData = (List<SchoolSearchListData>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<SchoolSearchListData> filterResultsData = new ArrayList<SchoolSearchListData>();

                // Original values - else original values will over-written
                if (mOriginalValues == null)
                    mOriginalValues = new ArrayList<SchoolSearchListData>(schoolListData);

                //########## Filter Logic - Start ##########//
                // Search event on search-box
                if (constraint == null || constraint.length() == 0) {
                    // set original values
                    results.count = mOriginalValues.size();
                    results.values = mOriginalValues;
                } else {
                    for (int i = 0; i < mOriginalValues.size(); i++) {
                        SchoolSearchListData data = mOriginalValues.get(i);

                        // check search text in school name or location
                        boolean isResultFound =
                                (data.getSch_name().toLowerCase().contains(constraint.toString().toLowerCase()) ||
                                data.getSch_locat().toLowerCase().contains(constraint.toString().toLowerCase()));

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


}
