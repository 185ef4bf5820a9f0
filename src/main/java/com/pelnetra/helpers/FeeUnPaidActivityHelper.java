/*
 * Fetches unpaid-fee figures for one pay date from the web service and shows them in a
 * pinned-header list that has a category tab and a class tab. The constructor wires both tabs to
 * this helper. getFeeDailyCollectionData posts the request, and its success callback turns the
 * response into one FeeCollection holding category rows, class rows and unpaid-group rows. It
 * stores that collection in the field and then calls setToView to show the category tab. Later tab
 * changes rebuild an adapter from the stored collection. The second date argument is kept and
 * handed unchanged to every adapter.
 */
package com.pelnetra.helpers;

import android.util.Log;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelnetra.R;
import com.pelnetra.activities.FeeUnpaidActivity;
import com.pelnetra.adapter.FeeUnpaidCategoryAdapter;
import com.pelnetra.adapter.FeeUnpaidClassAdapter;
import com.pelnetra.app.NeverSkipAppController;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.model.BaseResponseBean;
import com.pelnetra.model.adminfeeactivity.CategoryWiseCollection;
import com.pelnetra.model.adminfeeactivity.ClassWiseCollection;
import com.pelnetra.model.adminfeeactivity.FeeCollection;
import com.pelnetra.model.adminfeeactivity.FeeUnPaidData;
import com.pelnetra.model.adminfeeactivity.FeeUnPaidDataBean;
import com.pelnetra.model.adminfeeactivity.FeeUnpaidGroup;
import com.pelnetra.model.adminfeeactivity.UnpaidCatColList;
import com.pelnetra.model.adminfeeactivity.UnpaidClsColList;
import com.pelnetra.model.adminfeeactivity.UnpaidGroupList;
import com.pelnetra.pinnedsectionheader.PinnedHeaderListView;
import com.pelnetra.utils.Utils;
import com.pelnetra.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class FeeUnPaidActivityHelper implements CompoundButton.OnCheckedChangeListener {

	private final FeeUnpaidActivity activity;
	/**
	 * Stays null until a successful response has been fully converted. onCheckedChanged relies on
	 * this to ignore tab changes before any data exists.
	 */
	private FeeCollection feeCollection;
	private PinnedHeaderListView listView;
	/**
	 * The second date argument of the most recent request. It is only passed on to the adapters
	 * and never sent to the server.
	 */
	private String date;

	public FeeUnPaidActivityHelper(FeeUnpaidActivity activity) {
		this.activity = activity;
		// Views are looked up by id, so the activity's content view must already be set when this
		// helper is constructed.
		initView();

	}

	private void initView() {
		listView = (PinnedHeaderListView) activity.findViewById(R.id.pinnedListView);

		RadioButton categoryTabBtn = (RadioButton) activity.findViewById(R.id.categoryTab);
		RadioButton classTabBtn = (RadioButton) activity.findViewById(R.id.classTab);
		categoryTabBtn.setOnCheckedChangeListener(this);
		classTabBtn.setOnCheckedChangeListener(this);
	}
	
	/**
	 * paydate is sent in the request and stored on the FeeCollection. The call returns at once,
	 * and all results and errors arrive later in the handler callbacks.
	 */
	public void getFeeDailyCollectionData(String paydate,String Date) {
		this.date=Date;
		RequestParams params = new RequestParams();
		JSONObject json = prepareUnpaidRequest(paydate);
		// The whole JSON body travels as a single form field named "data".
		params.put("data", json.toString());
		Log.d(NeverSkipAppController.TAG,json.toString());
		AbstractWebServiceClient.post("https://api.example/api/mapp5.php", params, new TextHttpResponseHandler() {

			final String TAG = "FEE_HOME";

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
								  Throwable throwable) {
				Utils.dismissProgressDialog(activity);
				// The progress dialog is closed first. Network availability then decides whether
				// the network message or the server message is shown.
				if (!Utils.isNetworkAvailable(activity)) {
					Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
				} else {
					Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {

				if (response != null) {
					Gson gson = new Gson();
					// The response is parsed once only to read res_stat. The same string is parsed
					// again into the model type that matches that status.
					BaseResponseBean baseResponseBean = gson.fromJson(response, BaseResponseBean.class);
					Utils.dismissProgressDialog(activity);
					Log.d(TAG, response);

					// "S" builds the collection, "E" shows the error description and "N" only
					// closes the dialog. Any other status does nothing more.
					if (baseResponseBean.getRes_stat().equals("S")) {

						FeeUnPaidData unpaidData = gson.fromJson(response, FeeUnPaidData.class);
						FeeUnPaidDataBean unPaidDataBean = unpaidData.getRes_data();
						feeCollection = new FeeCollection();
						// This local shadows the field, so every setter below writes to the local
						// object. The field gets the finished object only after all three lists
						// are built.
						final FeeCollection feeCollection = new FeeCollection();
						feeCollection.setTotalCollectionAmount(unPaidDataBean.getDay_col());
						feeCollection.setDate(paydate);
						feeCollection.setUnpaidGroup(unPaidDataBean.getFunp_cnt());
						ArrayList<CategoryWiseCollection> categoryList = new ArrayList<CategoryWiseCollection>();
						ArrayList<UnpaidCatColList> catColList = unPaidDataBean.getCat_cols();
						// Every category row gets the same formatted pay date and the same overall
						// total taken from day_col. For example, three cat_cols entries give three
						// rows that all carry one identical total.
						for (int i = 0; i < catColList.size(); i++) {
							CategoryWiseCollection category = new CategoryWiseCollection();
							category.setCategory(catColList.get(i).getCat_val());
							category.setAmount(catColList.get(i).getCat_amt());
							category.setDate(Utils.getDateStringFromStringFormat(feeCollection.getDate()));
							category.setTotal(feeCollection.getTotalCollectionAmount());
							categoryList.add(category);
						}
						feeCollection.setCategoryWiseCollectionAmount(categoryList);
						ArrayList<ClassWiseCollection> classList = new ArrayList<>();
						ArrayList<UnpaidClsColList> clsList = unPaidDataBean.getCls_cols();
						for (int i = 0; i < clsList.size(); i++) {
							ClassWiseCollection classWiseCollection = new ClassWiseCollection();
							// Class rows are read through the same getCat_val and getCat_amt
							// getters as the categories, and cat_val is stored as the section.
							classWiseCollection.setSection(clsList.get(i).getCat_val());
							classWiseCollection.setAmount(clsList.get(i).getCat_amt());
							classWiseCollection.setDate(Utils.getDateStringFromStringFormat(feeCollection.getDate()));
							classWiseCollection.setTotal(feeCollection.getTotalCollectionAmount());
							classList.add(classWiseCollection);

						}
						feeCollection.setClassWiseCollectionAmount(classList);
						ArrayList<FeeUnpaidGroup> groupList = new ArrayList<>();
						ArrayList<UnpaidGroupList> grpList = unPaidDataBean.getUnp_grp();
						for (int i = 0; i < grpList.size(); i++) {
							FeeUnpaidGroup feeUnpaidGroup = new FeeUnpaidGroup();
							feeUnpaidGroup.setGroupName(grpList.get(i).getUgrp_nam());
							feeUnpaidGroup.setGroupValue(grpList.get(i).getUgrp_val());
							// Group rows take their total from funp_cnt, which was stored as
							// unpaidGroup, not from day_col.
							feeUnpaidGroup.setTotal(feeCollection.getUnpaidGroup());
							groupList.add(feeUnpaidGroup);
						}
						feeCollection.setUnpaidGroupCollectionList(groupList);
						// Once the collection is published here, tab changes start to rebuild the
						// list.
						FeeUnPaidActivityHelper.this.feeCollection = feeCollection;
						if (FeeUnPaidActivityHelper.this.feeCollection != null) {
							setToView();
						}
					}else if(baseResponseBean.getRes_stat().equals("E")) {
						com.pelnetra.model.error.Error error = gson.fromJson(response, com.pelnetra.model.error.Error.class);
						// A toast appears only when the error payload carries a description.
						// Otherwise the user sees nothing.
						if (error.getRes_data().getErr_desc() != null) {
							Utils.makeToast(activity, error.getRes_data().getErr_desc());
						}
					}else if (baseResponseBean.getRes_stat().equals("N")) {
						Utils.dismissProgressDialog(activity);
					}
				} else {
					// A null body is handled like a server error, but it is shown as a toast
					// rather than an alert dialog.
					Utils.dismissProgressDialog(activity);
					Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
				}

			}
		});
	}
	
	
	private void setToView() {
		RadioButton categoryTabBtn = (RadioButton) activity.findViewById(R.id.categoryTab);
		// setChecked fires onCheckedChanged only when the tab was not already checked. The adapter
		// set below also covers the case where it already was.
		categoryTabBtn.setChecked(true);
		// Both the category list and the group list must be non-empty. Otherwise the list keeps
		// whatever adapter it had before.
		if (feeCollection.getCategoryWiseCollectionAmount() != null
				&& feeCollection.getCategoryWiseCollectionAmount().size() > 0 && feeCollection.getUnpaidGroupCollectionList() != null
				&& feeCollection.getUnpaidGroupCollectionList().size() > 0) {
			FeeUnpaidCategoryAdapter adapter = new FeeUnpaidCategoryAdapter(feeCollection.getCategoryWiseCollectionAmount(),
					feeCollection.getUnpaidGroupCollectionList(), activity,date);
			listView.setAdapter(adapter);
		}

	}

	private JSONObject prepareUnpaidRequest(String paydate) {
		JSONObject json = new JSONObject();
		// On a JSONException the stack trace is printed, and the object is returned with only the
		// fields added before the failure.
		try {
			json.put("api_name", "getFeeUnpaid");
			json.put("app_key", "YOUR_APP_KEY");
			json.put("inst_key",NeverSkipSchoolPreferences.getInstallationKey());
			json.put("sch_id", activity.schoolId);
			json.put("pay_dat",paydate);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * Called for both radio buttons, once for the one losing the check and once for the one
	 * gaining it, so isChecked picks the newly chosen tab. Does nothing until feeCollection has
	 * been set by a successful response.
	 */
	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		if (feeCollection == null) {
			return;
		}
		// The handler is chosen by view id, and only the button that is now checked rebuilds the
		// list. The call for the button losing its check falls through without doing anything.
		if (arg0.getId() == R.id.categoryTab) {
			if (arg0.isChecked()) {
				if (feeCollection.getCategoryWiseCollectionAmount() != null
						&& feeCollection.getCategoryWiseCollectionAmount().size() > 0
						&& feeCollection.getUnpaidGroupCollectionList() != null	&& feeCollection.getUnpaidGroupCollectionList().size() > 0) {
					FeeUnpaidCategoryAdapter adapter = new FeeUnpaidCategoryAdapter(
							feeCollection.getCategoryWiseCollectionAmount(),
							feeCollection.getUnpaidGroupCollectionList(), activity,date);
					listView.setAdapter(adapter);
				}
			}
		} else if (arg0.getId() == R.id.classTab) {
			if (arg0.isChecked()) {
				// The class tab pairs the class rows with the same group list and has the same
				// non-empty requirement.
				if (feeCollection.getClassWiseCollectionAmount() != null
						&& feeCollection.getClassWiseCollectionAmount().size() > 0 && feeCollection.getUnpaidGroupCollectionList() != null
						&& feeCollection.getUnpaidGroupCollectionList().size() > 0) {
					FeeUnpaidClassAdapter adapter = new FeeUnpaidClassAdapter(feeCollection.getClassWiseCollectionAmount(),
							feeCollection.getUnpaidGroupCollectionList(), activity,date);
					listView.setAdapter(adapter);
				}
			}
		} 
	}

}
