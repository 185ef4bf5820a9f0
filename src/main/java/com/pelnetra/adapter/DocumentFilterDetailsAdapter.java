/*
 * Shows a list of DocumentViewStat entries as rows with a name and a checkbox, and keeps one
 * status code selected at a time. Binding reads each entry's status string, where "Y" checks the
 * box and any other value clears it. A tap on either the row or its checkbox rewrites the status
 * of every entry in the list, so the tapped code becomes "Y" and all others "N", then redraws all
 * rows. The list passed in is changed in place, so the caller sees the new selection.
 */
package com.pelnetra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;
import com.pelnetra.helpers.DataStorage;
import com.pelnetra.helpers.DocumentFilterDetails;
import com.pelnetra.model.documentView.DocumentViewStat;

import java.util.ArrayList;

public class DocumentFilterDetailsAdapter extends RecyclerView.Adapter<DocumentFilterDetailsAdapter.ViewHolder>{

	private Context mContext;
	/**
	 * Backing list, whose entries' statuses are rewritten in place on each tap and whose size
	 * gives the item count.
	 */
	private ArrayList<DocumentViewStat> mfilter;
	private DocumentFilterDetails viewDetails; 

	public DocumentFilterDetailsAdapter(Context context, ArrayList<DocumentViewStat> filter, DocumentFilterDetails viewDetails){
		this.mContext = context;
		this.mfilter = filter;
		this.viewDetails = viewDetails;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.document_filter_list, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {

		final DocumentViewStat list = mfilter.get(position);

		if (list != null) {
			holder.contactNameTextView.setText(list.getStat_name());
		}

		// Only the exact string "Y" checks the box; both branches set the state because a recycled
		// holder keeps the previous row's check.
		if(list.getStat_status().equals("Y")){
			holder.selectedStatusCheckBox.setChecked(true);
		}else{
			holder.selectedStatusCheckBox.setChecked(false);
		}
		setOnClickListeners(holder, position);
	}

	private void setOnClickListeners(ViewHolder holder, final int position){
		holder.selectedStatusCheckBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				keepContactCheckBoxStatus(mfilter.get(position));
				// Refreshes the whole list rather than one item, since any other row may have
				// switched from "Y" to "N".
				notifyDataSetChanged();
			}
		});

		// The row itself does the same as the checkbox, so a tap anywhere on it selects the entry.
		holder.itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				keepContactCheckBoxStatus(mfilter.get(position));
				notifyDataSetChanged();
			}
		});
	}

	/**
	 * Marks only the item with the selected status code as checked.
	 */
	private void keepContactCheckBoxStatus(DocumentViewStat selectedItem) {

		// Matches by code, not by object: tapping code B among A, B, C leaves A=N, B=Y, C=N, and
		// any entry sharing B's code also becomes Y.
		for(DocumentViewStat stat:mfilter){
			if(stat.getStat_code().equals(selectedItem.getStat_code())){
				changeCheckboxStatus(stat, "Y");
			}else{
				changeCheckboxStatus(stat, "N");
			}
		}
	}

	/**
	 * Change the status of contact check box.
	 */
	private void changeCheckboxStatus(DocumentViewStat list, String checkboxstatus){
		list.setStat_status(checkboxstatus);
	}

	public boolean getContactCheckBoxStatus(DocumentViewStat stat){

		DocumentViewStat contacts = convertSpecificStatus(stat);
		// Tests a copy for membership, so the result depends on how DocumentViewStat defines
		// equality for contains.
		return DataStorage.getInstance().getDocumentViewStatListCollection().contains(contacts) == true ? true : false;
	}

	/**
	 * Creates a copy of the given DocumentViewStat.
	 */
	public DocumentViewStat convertSpecificStatus(DocumentViewStat strstat){

		DocumentViewStat stat = new DocumentViewStat();
		stat.setStat_status(strstat.getStat_status());
		stat.setStat_code(strstat.getStat_code());
		stat.setStat_name(strstat.getStat_name());
		stat.setStat_color(strstat.getStat_color());

		return stat;
	}

	@Override
	public int getItemCount() {
		return mfilter.size();
	}

	class ViewHolder extends RecyclerView.ViewHolder {

		TextView contactNameTextView;
		TextView groupCountTextView;
		CheckBox selectedStatusCheckBox;
		public ViewHolder(View itemView) {
			super(itemView);

			contactNameTextView = (TextView)itemView.findViewById(R.id.group_contact_list_ContactName_TextView);
			groupCountTextView = (TextView)itemView.findViewById(R.id.group_contact_list_GroupCount_TextView);
			// These ids must exist in the document_filter_list layout, otherwise findViewById
			// returns null.
			selectedStatusCheckBox = (CheckBox)itemView.findViewById(R.id.group_contact_list_SelectedStatus_CheckBox);
		}
	}
}
