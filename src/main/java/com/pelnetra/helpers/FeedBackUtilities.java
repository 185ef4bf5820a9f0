/*
 * Shows a feedback dialog with a category spinner, a title field and a message field, then passes
 * the input to FeedbackHelper on submit. getInstance returns one shared instance.
 * showFeedBackDialog builds and shows the dialog, and the spinner listener records the picked
 * category through setSpinnerData. The submit handler checks the network and every field before
 * sending. The Context passed in must be an Activity, because it is cast to one both for the
 * helper and for the alerts.
 */
package com.pelnetra.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnetra.R;
import com.pelnetra.utils.Utils;

import java.util.ArrayList;

/**
 * categoryName and sch_id are static, so they are shared by every dialog this shows. Each new
 * dialog starts with no category picked.
 */
public class FeedBackUtilities {
	public static FeedBackUtilities mIntance;
	public static String categoryName = "";
	public static String sch_id = "";

	/**
	 * Creates the shared instance on the first call and returns that same instance on every later
	 * call.
	 */
	public static FeedBackUtilities getInstance() {
		if (mIntance == null) {
			mIntance = new FeedBackUtilities();
		}
		return mIntance;
	}
	
	public void showFeedBackDialog(final Context mContext, String schID){
		// The school id is kept in the static field so the submit handler can read it later.
		sch_id=schID;
		// Clearing the category here means a choice from an earlier dialog can't leak into this
		// one.
		categoryName = "";
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setCancelable(true);

		LayoutInflater inflater = LayoutInflater.from(mContext);
		View convertView = inflater.inflate(R.layout.activity_feedback, null);
		builder.setView(convertView);
		final AlertDialog dialog = builder.create();
		// Both a tap outside the dialog and the close icon dismiss it, and neither sends anything.
		dialog.setCanceledOnTouchOutside(true);
		ImageView closeBtn = (ImageView) convertView.findViewById(R.id.feedback_closeBtn);
		final TextView tv_submitBtn = (TextView)convertView.findViewById(R.id.tv_submitBtn);

		closeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();

		ArrayList<String> categoryList = new ArrayList<>();
			categoryList.add("School");
			categoryList.add("Admin");
		final Spinner mySpinner = (Spinner) convertView.findViewById(R.id.sp_category);

			ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(mContext,R.layout.spinner_item,categoryList);
			myAdapter.setDropDownViewResource(R.layout.feedback_spinner_dropdown);
			// The wrapper adds a placeholder row at position 0 ahead of "School" and "Admin", so
			// no category counts as chosen until the user picks one.
			mySpinner.setAdapter(new NothingSelectedSpinnerAdapter(myAdapter, R.layout.spinner_item, mContext));

		mySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// position 0 is the "nothing selected" placeholder row
				if(position!=0) {
					if(mySpinner.getItemAtPosition(position).toString()!=null) {
						String catName = mySpinner.getItemAtPosition(position).toString();
						setSpinnerData(catName);
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		tv_submitBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A fresh FeedbackHelper is built on each tap, using the context cast to Activity.
				FeedbackHelper feedbackHelper = new FeedbackHelper((Activity) mContext);
                EditText text_title = (EditText) convertView.findViewById(R.id.tv_titleTxt);
				EditText text_message = (EditText) convertView.findViewById(R.id.tv_message);
				String title = text_title.getText().toString();
				String message = text_message.getText().toString();
				if (Utils.isNetworkAvailable(mContext)) {
				    // Category, title and message are checked in that order. A missing value in
				    // any of them shows the same "Fields can't be empty" alert and leaves the
				    // dialog open.
				    if(categoryName !=""&& categoryName !=null) {
						if (title != null && !title.equals("")) {
							if (message != null && !message.equals("")) {
								String category = mySpinner.getSelectedItem().toString();
								// The dialog is handed to the helper so that it can close the
								// dialog once the send completes.
								feedbackHelper.requestForFeedback(dialog,sch_id,categoryName ,title, message);
								Utils.dismissProgressDialog();
							} else {
								Utils.showOkDialogToDismiss("Alert", "Fields can't be empty", (Activity) mContext);
							}
						} else {
							Utils.showOkDialogToDismiss("Alert", "Fields can't be empty", (Activity)mContext);
						}
					}else{
						Utils.showOkDialogToDismiss("Alert", "Fields can't be empty", (Activity)mContext);
					}
				}else{
					// Without a network, only a long toast is shown and the dialog stays open with
					// its text intact.
					Utils.dismissProgressDialog();
					Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
				}
				
			}
		});

	}
	/**
	 * Called from the spinner listener. It writes the static value that the submit handler later
	 * checks and sends.
	 */
	public void setSpinnerData(String categoryData){
		categoryName = categoryData;
	}

}
