/*
 * Sends three requests for the feedback list screen: posting new feedback, fetching the feedback
 * list and fetching the filter options. Each request is built as JSON and posted in the "data"
 * form field. A progress dialog is shown before each call and closed in its callbacks. Parsed
 * results go back to FeedBackListActivity through its update methods. The list request reads and
 * writes a sequence code in DataStorage, so each request sends back the code from the previous
 * successful list response.
 */
package com.pelnetra.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelnetra.R;
import com.pelnetra.activities.FeedBackListActivity;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.model.BaseResponseBean;
import com.pelnetra.model.feedback.FeedbackData;
import com.pelnetra.model.filter.FeedBackFilterResponse;
import com.pelnetra.model.studentlist.StudentProfileListData;
import com.pelnetra.utils.Utils;
import com.pelnetra.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivityHelper {
	private FeedBackListActivity activity;
	public ArrayList<StudentProfileListData> studentProfileListData;

	public FeedbackActivityHelper(Activity activity) {

		// This cast throws ClassCastException for any other activity type. All three requests use
		// methods and fields of FeedBackListActivity.
		this.activity = (FeedBackListActivity) activity;
	}

	/**
	 * The subject, message, category id and user id go directly into the post JSON. The given
	 * dialog is closed on success and on failure.
	 */
	public void requestForFeedback(final AlertDialog dialog, String schId, String subject, String message,
								   String categoryId, String userId) {
		Utils.showProgressDialog(activity, false, activity.getResources().getString(R.string.sending_message));
		final RequestParams loginRequest = new RequestParams();
		JSONObject json = prepareFeedbackRequest(schId, subject, message, categoryId, userId);
		loginRequest.put("data", json.toString());
		Log.d("tag", loginRequest.toString());
		AbstractWebServiceClient.post("https://api.example/api/mapp5.php", loginRequest,

				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, String response) {

						if (response != null) {

							Gson gson = new Gson();
							BaseResponseBean baseResponseBean = gson.fromJson(response, BaseResponseBean.class);
							Utils.dismissProgressDialog(activity);

							// "S" confirms with an alert and closes the feedback dialog. "N" only
							// closes the progress dialog and leaves the feedback dialog open.
							// Other statuses do nothing more.
							if (baseResponseBean.getRes_stat().equals("S")) {
								Utils.showAlertDialog(activity,"Alert", "FeedBack Sent Successfully");
								dialog.dismiss();

							} else if (baseResponseBean.getRes_stat().equals("N")) {
								Utils.dismissProgressDialog(activity);
							}
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString,
										  Throwable throwable) {
						Utils.dismissProgressDialog(activity);
						// On failure the feedback dialog is closed before the error alert is
						// chosen.
						dialog.dismiss();
						if (!Utils.isNetworkAvailable(activity)) {
							Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
						} else {
							Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
						}
					}
				});
	}

	private JSONObject prepareFeedbackRequest(String schId, String subject, String message, String categoryId,
											  String userId) {
		JSONObject json = new JSONObject();
		try {
			// app_flag, usr_typ and post_src are fixed values. Only the ids and the text change
			// from call to call.
			json.put("app_key", "YOUR_APP_KEY");
			json.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
			json.put("api_name", "addNewPostApi_v1");
			json.put("app_flag", "M");
			json.put("sch_id", schId);
			json.put("user_id", userId);
			json.put("cat_id", categoryId);
			json.put("usr_typ", "A");
			json.put("post_src", "M");
			json.put("subject", subject);
			json.put("msg", message);
			System.out.println(json);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;

	}

	/**
	 * The lists must not be null because isEmpty is called on them, but each may be empty.
	 */
	public void requestForFeedbackList(String schId, final ArrayList<String> statusList,
			final ArrayList<String> categoryList, final ArrayList<String> staffList, final String dateString) {
		Utils.showProgressDialog(activity, false, activity.getResources().getString(R.string.loading_message));
		final RequestParams loginRequest = new RequestParams();
		JSONObject json = prepareFeedbackListRequest(schId, statusList, categoryList, staffList, dateString);
		loginRequest.put("data", json.toString());
		Log.d("tag", loginRequest.toString());
		AbstractWebServiceClient.post("https://api.example/api/mapp5.php", loginRequest,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, String response) {

						if (response != null) {
							Gson gson = new Gson();
							BaseResponseBean baseResponseBean = gson.fromJson(response, BaseResponseBean.class);
							Utils.dismissProgressDialog(activity);

							if (baseResponseBean.getRes_stat().equals("S")) {
								FeedbackData feedbackData = gson.fromJson(response, FeedbackData.class);
								// The new sequence code is stored before the activity is updated,
								// so the next list request sends it back as seq_code.
								DataStorage.getInstance().setSeqCode(feedbackData.getRes_data().getSeq_code());
								activity.updateRecyclerView(feedbackData.getRes_data().getMsg_list(),feedbackData.getRes_data().getSeq_code());
								Log.d("tag", "Response " + response);

							} else if (baseResponseBean.getRes_stat().equals("N")) {
								Utils.dismissProgressDialog(activity);
							}
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString,
										  Throwable throwable) {
						Utils.dismissProgressDialog(activity);
						// Failure also stops the swipe-refresh indicator. The success path leaves
						// that indicator alone.
						activity.mSwipeLayout.setRefreshing(false);
						if (!Utils.isNetworkAvailable(activity)) {
							Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
						} else {
							Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
						}
					}
				});

	}

	private JSONObject prepareFeedbackListRequest(String schId, ArrayList<String> statusList,
			ArrayList<String> categoryList, ArrayList<String> staffList, String dateString) {
		JSONObject json = new JSONObject();
		try {
			json.put("app_key", "YOUR_APP_KEY");
			json.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
			json.put("api_name", "getFBListApi_v1");
			// Sends the sequence code stored by the last successful list response.
			json.put("seq_code", DataStorage.getInstance().getSeqCode());
			// ser_key is the activity's current search text at the moment the request is built.
			json.put("ser_key", activity.mSearchString);
			json.put("app_flag", "M");
			json.put("sch_id", schId);
			// Only the first entry of each list is sent, and an empty list sends "". For example,
			// a categoryList of ["3","7"] sends cat_id "3" and drops "7".
			json.put("cat_id", categoryList.isEmpty() ? "" : categoryList.get(0));
			json.put("status", statusList.isEmpty() ? "" : statusList.get(0));
			json.put("staff", staffList.isEmpty() ? "" : staffList.get(0));
			
			json.put("date", dateString);
			System.out.println(json);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;

	}

	/**
	 * On success the whole parsed FeedBackFilterResponse is passed to updateFeedbackFilters. Other
	 * statuses only close the progress dialog.
	 */
	public void requestForFeedbackFilters(String schId) {
		Utils.showProgressDialog(activity, false, activity.getResources().getString(R.string.loading_message));
		final RequestParams loginRequest = new RequestParams();
		JSONObject json = prepareFeedbackFilterRequest(schId);
		loginRequest.put("data", json.toString());
		Log.d("tag", loginRequest.toString());
		AbstractWebServiceClient.post("https://api.example/api/mapp5.php", loginRequest,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, String response) {

						if (response != null) {

							Gson gson = new Gson();
							BaseResponseBean baseResponseBean = gson.fromJson(response, BaseResponseBean.class);
							Utils.dismissProgressDialog(activity);
							Log.d("tag", response);
							if (baseResponseBean.getRes_stat().equals("S")) {

								FeedBackFilterResponse feedBackFilterResponse = gson.fromJson(response,
										FeedBackFilterResponse.class);
								activity.updateFeedbackFilters(feedBackFilterResponse);

							} else if (baseResponseBean.getRes_stat().equals("N")) {
								Utils.dismissProgressDialog(activity);
							}
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString,
										  Throwable throwable) {
						Utils.dismissProgressDialog(activity);
						// As in the list request, a failure also stops the swipe-refresh
						// indicator.
						activity.mSwipeLayout.setRefreshing(false);
						if (!Utils.isNetworkAvailable(activity)) {
							Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
						} else {
							Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
						}
					}
				});
	}

	/**
	 * The filter request carries only the keys, the api name, app_flag and the school id.
	 */
	private JSONObject prepareFeedbackFilterRequest(String schId) {
		JSONObject json = new JSONObject();
		try {
			json.put("app_key", "YOUR_APP_KEY");
			json.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
			json.put("api_name", "getFilterdata");
			json.put("app_flag", "M");
			json.put("sch_id", schId);
			System.out.println(json);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;

	}

}
