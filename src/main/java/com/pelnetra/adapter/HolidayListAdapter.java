/*
 * Displays timetable day entries as selectable rows, each with a coloured circle holding the day
 * id, a day name and a checkbox. The selection lives in the shared temporary collection of
 * DataStorage, not in the adapter. Binding reads that collection to tick boxes, and both row
 * clicks and checkbox clicks write to it through keepContactCheckBoxStatus. Writing clears the
 * collection first and then rebinds every row, so at most one row shows ticked. The hosting
 * activity must be a TimetableAssignDayActivity, because the constructor casts to it.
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

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;
import com.pelnetra.activities.TimetableAssignDayActivity;
import com.pelnetra.helpers.DataStorage;
import com.pelnetra.model.ContactDataStorage;
import com.pelnetra.model.timetable.TTDayMasterListData;
import com.pelnetra.utils.Utils;
import com.pelnetra.viewholder.TTHolidayDataRowHolder;
import com.pelnetra.views.TextViewWithFont;

import java.util.ArrayList;
import java.util.List;

public class HolidayListAdapter extends RecyclerView.Adapter<TTHolidayDataRowHolder> {
    /**
     * Colour strings from R.array.circle_color; drawCircle indexes this array with position % 9,
     * so it needs at least nine parseable entries.
     */
    private final String[] circleColor;
    List<TTDayMasterListData> ttDayMasterListDatas;
    private TimetableAssignDayActivity activity;

    public HolidayListAdapter(Activity activity, ArrayList<TTDayMasterListData> ttDayMasterListDatas) {
        this.activity = (TimetableAssignDayActivity) activity;
        this.ttDayMasterListDatas = ttDayMasterListDatas;
        circleColor = activity.getResources().getStringArray(R.array.circle_color);
    }

    @Override
    public TTHolidayDataRowHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View contactRaw = LayoutInflater.from(parent.getContext()).inflate(R.layout.holiday_list_single_row, parent, false);
        return new TTHolidayDataRowHolder(contactRaw);
    }

    @Override
    public void onBindViewHolder(final TTHolidayDataRowHolder contactListRawHolder, int position) {
        final TTDayMasterListData contactDetails = ttDayMasterListDatas.get(position);
        // Rows whose day name is null or empty skip setting the name, the id text and the circle.
        if (contactDetails.getDay_nam() != null && contactDetails.getDay_nam().length() > 0) {
            contactListRawHolder.class_name.setText(contactDetails.getDay_nam());
            contactListRawHolder.current_month_lbl_txt.setText(contactDetails.getDay_id());
            drawCircle(contactListRawHolder.current_month_lbl_txt, position);
        }
        // Backgrounds alternate by position: row 0 is white, row 1 is gray and row 2 is white
        // again.
        if (position % 2 == 0) {
            Utils.setBackgroundImage(contactListRawHolder.contactRawRL, activity.getResources().getDrawable(R.color.white));
        } else {
            Utils.setBackgroundImage(contactListRawHolder.contactRawRL, activity.getResources().getDrawable(R.color.bg_list_gray));
        }
        contactListRawHolder.contactCB.setVisibility(View.VISIBLE);
        // Both branches set the box explicitly because recycled holders keep the previous row's
        // checked state.
        boolean checkBoxStatus = getContactCheckBoxStatus(contactDetails.getDay_id(), contactDetails.getDay_nam());
        if (checkBoxStatus) {
            contactListRawHolder.contactCB.setChecked(true);
        } else {
            contactListRawHolder.contactCB.setChecked(false);
        }
        checkBoxClickListener(contactListRawHolder, contactDetails);
        rawClickListener(contactListRawHolder, contactDetails);
    }

    /**
     * Builds a probe with this row's id and name and asks whether the shared collection contains
     * it; the answer depends on how ContactDataStorage defines equality.
     */
    public boolean getContactCheckBoxStatus(String id, String name) {
        ContactDataStorage contactDataStorage = new ContactDataStorage();
        contactDataStorage.setId(id);
        contactDataStorage.setName(name);
        return DataStorage.getInstance().getTempContactCollection()
                .contains(contactDataStorage);
    }

    private void rawClickListener(final TTHolidayDataRowHolder contactListRawHolder,
                                  final TTDayMasterListData contactDetails) {
        contactListRawHolder.contactRawRL
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Ticks the box so that a row click looks the same as a box click, then
                        // stores the day either way.
                        if (!contactListRawHolder.contactCB.isChecked()) {
                            contactListRawHolder.contactCB.setChecked(true);
                        }
                        keepContactCheckBoxStatus(contactDetails.getDay_id(),
                                contactDetails.getDay_nam());
                    }
                });
    }

    private void checkBoxClickListener(final TTHolidayDataRowHolder contactListRawHolder,
                                       final TTDayMasterListData contactDetails) {
        contactListRawHolder.contactCB
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The box has already toggled itself by now, and the day is stored
                        // regardless, so unticking a selected box re-selects it once the rebind
                        // runs.
                        keepContactCheckBoxStatus(contactDetails.getDay_id(),
                                contactDetails.getDay_nam());
                    }
                });
    }

    // Single selection: the collection only ever holds the last chosen day.
    public void keepContactCheckBoxStatus(String id, String name) {
        // Clearing before adding keeps a single entry; notifyDataSetChanged then rebinds all rows,
        // so the previously chosen row loses its tick.
        DataStorage.getInstance().getTempContactCollection().clear();
        ContactDataStorage contactDataStorage = new ContactDataStorage();
        contactDataStorage.setId(id);
        contactDataStorage.setName(name);
        DataStorage.getInstance().getTempContactCollection().add
                (contactDataStorage);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return ttDayMasterListDatas != null ? ttDayMasterListDatas.size() : 0;
    }

    private void drawCircle(TextViewWithFont textViewWithFont, int position) {

        // Wraps the position into the colour array; for example, position 10 uses index 1.
        int pos = position % 9;
        int Height = 0;
        Height = textViewWithFont.getHeight();
        ShapeDrawable mDrawable = new ShapeDrawable(new OvalShape());
        // The start and end colours are the same, so the gradient paints a solid fill at any
        // height, including a zero height before layout.
        mDrawable.getPaint().setShader(new LinearGradient(0,
                0,
                0,
                Height,
                Color.parseColor(circleColor[pos]),
                Color.parseColor(circleColor[pos]),
                Shader.TileMode.REPEAT));
        // View.setBackground exists only from API 16, so older devices use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < 16) {
            textViewWithFont.setBackgroundDrawable(mDrawable);
        } else {
            textViewWithFont.setBackground(mDrawable);
        }
    }

}
