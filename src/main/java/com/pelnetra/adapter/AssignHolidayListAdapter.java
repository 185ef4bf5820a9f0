/*
 * Lists the holidays assigned in TimetableAssignDayActivity, one row per TTDayAssignListData
 * showing holiday name, day name and date, on alternating white and grey backgrounds. Rows marked
 * deletable show a close button that asks the activity to remove that day by its id.
 */
package com.pelnetra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelnetra.R;
import com.pelnetra.activities.TimetableAssignDayActivity;
import com.pelnetra.model.timetable.TTDayAssignListData;
import com.pelnetra.utils.Utils;
import com.pelnetra.views.TextViewWithFont;

import java.util.List;

public class AssignHolidayListAdapter extends BaseAdapter {

	private TimetableAssignDayActivity activity;
	List<TTDayAssignListData> ttDayAssignListDatas;

	public AssignHolidayListAdapter(TimetableAssignDayActivity activity,
			List<TTDayAssignListData> ttDayAssignListDatas) {
		this.activity = activity;
		this.ttDayAssignListDatas = ttDayAssignListDatas;

	}

	@Override
	public int getCount() {
		// The list must be non-null; its size is the row count.
		return ttDayAssignListDatas.size();
	}

	@Override
	public Object getItem(int pos) {
		return ttDayAssignListDatas.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		View v = convertView;
		// Recycled rows skip inflation, and every view below is rebound on each call.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.assignholiday_adapter_view, parent, false);
		}
		TextViewWithFont assigned_day_lbl = (TextViewWithFont) v
				.findViewById(R.id.assigned_day_lbl);
		TextViewWithFont assigned_date_lbl = (TextViewWithFont) v
				.findViewById(R.id.assigned_date_lbl);
		TextViewWithFont assign_day_lbl = (TextViewWithFont) v
				.findViewById(R.id.assign_day_lbl);
		LinearLayout anounmnt_parentAdapter_cnt_ll = (LinearLayout) v.findViewById(R.id.timetbl_assignlist_cnt_ll);

		ImageView close_btn=(ImageView) v.findViewById(R.id.close_btn);
		// Even positions get white and odd ones grey; for example, position 3 is grey.
		if (pos % 2 == 0) {
			Utils.setLLBackgroundImage(anounmnt_parentAdapter_cnt_ll, activity.getResources().getDrawable(R.color.white));
		} else {
			Utils.setLLBackgroundImage(anounmnt_parentAdapter_cnt_ll, activity.getResources().getDrawable(R.color.bg_list_gray));
		}

		assign_day_lbl.setText(ttDayAssignListDatas.get(pos).getHol_nam());
		assigned_day_lbl.setText(ttDayAssignListDatas.get(pos).getDay_nam());
		assigned_date_lbl.setText(ttDayAssignListDatas.get(pos).getDay_dte());

		// The close button shows only where day_del is "Y"; a reused row's is hidden otherwise.
		if(ttDayAssignListDatas.get(pos).getDay_del().equals("Y")){
			close_btn.setVisibility(View.VISIBLE);

			close_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Uses the pos captured when this row was bound to look up the day id at click
					// time.
					activity.removeHolidayData(ttDayAssignListDatas.get(pos).getDay_id());
				}
			});
		} else {
			close_btn.setVisibility(View.GONE);
		}

		return v;
	}
}
