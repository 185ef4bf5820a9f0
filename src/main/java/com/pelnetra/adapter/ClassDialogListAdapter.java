/*
 * Lists timetable classes in a RecyclerView inside a ClassDataSelectFragment dialog, with a search
 * filter on class name. Each row shows the name and a key in a coloured circle, and rows alternate
 * between white and gray. Tapping a row writes the chosen class id, index and name into the
 * hosting TimetableActivity, shows a progress dialog, asks the activity to reload its class data,
 * and dismisses the fragment. getFilter swaps the bound list for a filtered copy, while a snapshot
 * taken on the first filtering keeps the full list.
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

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;
import com.pelnetra.activities.TimetableActivity;
import com.pelnetra.fragments.ClassDataSelectFragment;
import com.pelnetra.model.timetable.TTClassMasterDataBean;
import com.pelnetra.utils.Utils;
import com.pelnetra.viewholder.ItemClickListener;
import com.pelnetra.viewholder.TTClassDataRowHolder;
import com.pelnetra.views.TextViewWithFont;

import java.util.ArrayList;
import java.util.List;

public class ClassDialogListAdapter extends RecyclerView.Adapter<TTClassDataRowHolder> implements Filterable {

    private final ClassDataSelectFragment classDataSelectFragment;
    private TimetableActivity activity;
    private final String[] circleColor;
    private List<TTClassMasterDataBean> mOriginalValues;
    List<TTClassMasterDataBean> ttClassMasterDataBeans;

    /**
     * The Activity is cast to TimetableActivity, so any other activity type throws
     * ClassCastException here. The circle colours are read once from the circle_color string
     * array.
     */
    public ClassDialogListAdapter(ClassDataSelectFragment classDataSelectFragment, Activity activity, ArrayList<TTClassMasterDataBean> ttClassMasterDataBeans) {
        this.activity = (TimetableActivity) activity;
        this.ttClassMasterDataBeans = ttClassMasterDataBeans;
        this.classDataSelectFragment = classDataSelectFragment;
        circleColor = this.activity.getResources().getStringArray(R.array.circle_color);
    }

    @Override
    public TTClassDataRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.class_list_single_row, parent, false);
        return new TTClassDataRowHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final TTClassDataRowHolder holder, int position) {
        final TTClassMasterDataBean ttClassMasterDataBean = ttClassMasterDataBeans.get(position);
        // A row with an empty or null class name has its text and circle background cleared, so no
        // colour from an earlier bind of this holder stays visible.
        if (ttClassMasterDataBean.getClass_nm() != null && ttClassMasterDataBean.getClass_nm().length() > 0) {
            holder.class_name.setText(ttClassMasterDataBean.getClass_nm());
            holder.current_month_lbl_txt.setText(ttClassMasterDataBean.getCls_key());
            drawCircle(holder.current_month_lbl_txt, position);
        } else {
            holder.class_name.setText("");
            holder.current_month_lbl_txt.setText("");
            holder.current_month_lbl_txt.setBackgroundDrawable(null);
        }

        // Even positions get a white background and odd ones gray. Positions count within the list
        // currently shown, so filtering changes the stripes.
        if (position % 2 == 0) {
            Utils.setBackgroundImage(holder.contactRawRL, activity.getResources().getDrawable(R.color.white));
        } else {
            Utils.setBackgroundImage(holder.contactRawRL, activity.getResources().getDrawable(R.color.bg_list_gray));
        }
        holder.setClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick) {
                // The position reported by the click is stored as classIndex. It refers to the
                // list as currently filtered, not to the original list.
                activity.classID = ttClassMasterDataBean.getClass_id();
                activity.classIndex = position;
                activity.selected_class.setText(ttClassMasterDataBean.getClass_nm());
                Utils.showProgressDialog(activity, false, activity.getResources().getString(R.string.loading_message));
                // The progress dialog is shown before the reload starts, and the fragment is
                // dismissed right after the call returns.
                activity.updateClassMasterData();
                classDataSelectFragment.dismiss();
            }
        });
    }


    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected void publishResults(CharSequence constraint,
                                          Filter.FilterResults results) {
                // performFiltering always returns an ArrayList, so this cast holds. After an empty
                // search the field points at the mOriginalValues snapshot itself.
                ttClassMasterDataBeans = (ArrayList<TTClassMasterDataBean>) results.values;
                notifyDataSetChanged();

            }

            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {
                Filter.FilterResults results = new Filter.FilterResults();
                List<TTClassMasterDataBean> mFilteredList = new ArrayList<TTClassMasterDataBean>();

                // The snapshot is taken from whatever list is bound at the time of the first
                // filtering, and every later search filters from it, so clearing the search brings
                // back that full list.
                if (mOriginalValues == null) {
                    mOriginalValues = new ArrayList<TTClassMasterDataBean>(ttClassMasterDataBeans); // saves the original data in mOriginalValues
                }
                if (constraint == null || constraint.length() == 0) {
                    results.count = mOriginalValues.size();
                    results.values = mOriginalValues;
                } else {
                    for (int i = 0; i < mOriginalValues.size(); i++) {
                        TTClassMasterDataBean data = mOriginalValues.get(i);
                        // Case-insensitive substring match on the class name. An entry with a
                        // null class name never matches.
                        if (data.getClass_nm() != null && data.getClass_nm().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            mFilteredList.add(data);
                        }
                    }
                    results.count = mFilteredList.size();
                    results.values = mFilteredList;
                }
                return results;
            }
        };
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return ttClassMasterDataBeans != null ? ttClassMasterDataBeans.size() : 0;
    }

    private void drawCircle(TextViewWithFont textViewWithFont, int position) {
        // Colours cycle through the first nine entries of the array. For example, position 11 uses
        // index 2.
        int circleColorPosition = position % 9;
        int currentTextViewHeight = textViewWithFont.getHeight();
        ShapeDrawable oval = new ShapeDrawable(new OvalShape());
        // The gradient starts and ends in the same colour, so the oval is filled with a single
        // solid colour. Its height is the view's current height, which is 0 if the view has not
        // yet been laid out.
        oval.getPaint().setShader(new LinearGradient(0, 0, 0, currentTextViewHeight, Color.parseColor(circleColor[circleColorPosition]), Color.parseColor(circleColor[circleColorPosition]), Shader.TileMode.REPEAT));
        if (Build.VERSION.SDK_INT < 16)
            textViewWithFont.setBackgroundDrawable(oval);
        else
            textViewWithFont.setBackground(oval);
    }
}
