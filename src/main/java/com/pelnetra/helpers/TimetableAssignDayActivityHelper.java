/*
 * Sends four kinds of timetable-day requests to one web-service endpoint on behalf of
 * TimetableAssignDayActivity: load the assigned-day list, load the day master list, save a day,
 * and remove a day. Each public method builds its request body through a matching private prepare
 * method, which reads fields from the activity at call time, then posts it as a single "data" form
 * parameter. The anonymous handler parses the reply with Gson and branches on res_stat. On "S" it
 * writes results back into activity fields and then calls back into the activity to render them.
 * On "E" it toasts the server's error description, and on "N" it reveals the activity's
 * no-information view.
 */
package com.pelnetra.helpers;

import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelnetra.R;
import com.pelnetra.activities.TimetableAssignDayActivity;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.model.BaseResponseBean;
import com.pelnetra.model.timetable.TTDayAssignData;
import com.pelnetra.model.timetable.TTDayMasterData;
import com.pelnetra.model.timetable.TTDayMasterDataBean;
import com.pelnetra.utils.Utils;
import com.pelnetra.webservices.AbstractWebServiceClient;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state of its own apart from the activity, so all inputs and outputs pass through that
 * activity's fields and methods.
 */
public class TimetableAssignDayActivityHelper {

	/**
	 * Tag under which every raw response body is logged before it is interpreted.
	 */
	private static final String TAG = "CD_API";
	private TimetableAssignDayActivity activity;

	public TimetableAssignDayActivityHelper(TimetableAssignDayActivity activity) {
		this.activity = activity;
	}

	// ============ DAYS ASSIGN LIST DATA ===========

	public void requestAssignListData() {
		// The whole request is one JSON string sent under the form key "data", not as separate
		// form fields.
		RequestParams params = new RequestParams();
		JSONObject parameters = prepareLoadAssignListData();
		params.put("data", parameters.toString());
		// The post is asynchronous, so this method returns before any reply and the activity's
		// fields stay unchanged until a callback runs.
		AbstractWebServiceClient.post("https://api.example/api/mapp5.php", params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  String responseString, Throwable throwable) {
						// The dialog is dismissed first so it does not stay on screen behind the
						// alert; a connectivity check then chooses between a network message and a
						// generic server error.
						Utils.dismissProgressDialog(activity);
						if (!Utils.isNetworkAvailable(activity))
							Utils.showAlertDialog(activity, "", activity
									.getResources().getString(
											R.string.network_error_message));
						else
							Utils.showAlertDialog(activity, "", activity
									.getResources().getString(
											R.string.server_error));
					}// onFailure
					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  String responseString) {

						// A null body skips parsing and shows a server-error toast rather than the
						// alert used on failure.
						if (responseString != null) {
							Gson gson = new Gson();

							// This first parse reads only res_stat; the same string is parsed a
							// second time below into the type that matches the branch taken.
							BaseResponseBean baseResponseBean = gson
									.fromJson(responseString,
											BaseResponseBean.class);
							// Dismissing here, before branching, closes the dialog whatever
							// res_stat turns out to be.
							Utils.dismissProgressDialog(activity);

							Log.d(TAG, responseString);
							if (baseResponseBean.getRes_stat().equals("S")) {
								TTDayAssignData data = gson.fromJson(responseString, TTDayAssignData.class);
								// The list field is assigned before loadAssignList runs, so the
								// activity renders the freshly loaded data.
								activity.ttDayAssignListData = data.getRes_data();
								activity.loadAssignList();

							} else if (baseResponseBean.getRes_stat().equals("E")) {
								// Showing error message
								com.pelnetra.model.error.Error error = gson.fromJson(responseString,
										com.pelnetra.model.error.Error.class);
								// When err_desc is null, nothing is shown and the "E" reply passes
								// without any message.
								if (error.getRes_data().getErr_desc() != null)
									Utils.makeToast(activity, error.getRes_data()
											.getErr_desc());
							}
							else if (baseResponseBean.getRes_stat().equals("N")) {

								// The "N" branch only reveals the no-information view;
								// ttDayAssignListData keeps whatever value it held before.
								activity.assign_No_information_tt.setVisibility(View.VISIBLE);
								Utils.dismissProgressDialog(activity);
							}
						} else {
							Utils.dismissProgressDialog(activity);
							Utils.makeToast(
									activity,
									activity.getResources().getString(
											R.string.server_error));
						}
					}// onSuccess

				});
	}// requestAssignListData

	/**
	 * Builds the body for the assigned-day list request from the school id alone.
	 */
	private JSONObject prepareLoadAssignListData() {
		JSONObject mainObject = new JSONObject();
		// If a JSONException occurs, the stack trace is printed and the object is still returned
		// holding whatever keys were added before the failure.
		try {
			// api_name tells the shared endpoint which operation to run; each prepare method in
			// this helper sets a different value.
			mainObject.put("api_name",
					"getTTHolidayList");
			mainObject.put("app_key", "YOUR_APP_KEY");
			mainObject.put("inst_key",
					NeverSkipSchoolPreferences.getInstallationKey());
			// schoolId is read when the request is built, so it must be set on the activity before
			// the call.
			mainObject.put("sch_id", activity.schoolId);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return mainObject;

	}// prepareLoadAssignListData

	// ============ DAYS ASSIGN LIST DATA ===========

	// ============ HOLIDAYS MASTER DATA ===========

	public void getHolidayMasterData() {
		RequestParams params = new RequestParams();
		JSONObject parameters = prepareLoadHolidayMasterData();
		params.put("data", parameters.toString());
		AbstractWebServiceClient.post("https://api.example/api/mapp5.php", params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  String responseString, Throwable throwable) {
						Utils.dismissProgressDialog(activity);
						if (!Utils.isNetworkAvailable(activity))
							Utils.showAlertDialog(activity, "", activity
									.getResources().getString(
											R.string.network_error_message));
						else
							Utils.showAlertDialog(activity, "", activity
									.getResources().getString(
											R.string.server_error));
					}// onFailure
					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  String responseString) {

						if (responseString != null) {
							Gson gson = new Gson();

							BaseResponseBean baseResponseBean = gson
									.fromJson(responseString,
											BaseResponseBean.class);
							Utils.dismissProgressDialog(activity);

							Log.d(TAG, responseString);
							if (baseResponseBean.getRes_stat().equals("S")) {
								// The day master reply nests its list one level deeper than the
								// assign-list reply: res_data holds a bean whose day_arr is the
								// list.
								TTDayMasterData data = gson.fromJson(responseString, TTDayMasterData.class);
								TTDayMasterDataBean ttDayMasterDataBean = data.getRes_data();
								activity.ttDayMasterListData = ttDayMasterDataBean.getDay_arr();
								// showHolidayList is called only after ttDayMasterListData has
								// been replaced.
								activity.showHolidayList();

							} else if (baseResponseBean.getRes_stat().equals("E")) {
								// Showing error message
								com.pelnetra.model.error.Error error = gson.fromJson(responseString,
										com.pelnetra.model.error.Error.class);
								if (error.getRes_data().getErr_desc() != null)
									Utils.makeToast(activity, error.getRes_data()
											.getErr_desc());
							}
							else if (baseResponseBean.getRes_stat().equals("N")) {

								// A master-data reply of "N" reveals the same no-information view
								// as the assign-list request.
								activity.assign_No_information_tt.setVisibility(View.VISIBLE);
								Utils.dismissProgressDialog(activity);
							}
						} else {
							Utils.dismissProgressDialog(activity);
							Utils.makeToast(
									activity,
									activity.getResources().getString(
											R.string.server_error));
						}
					}// onSuccess

				});
	}// getHolidayMasterData

	private JSONObject prepareLoadHolidayMasterData() {
		JSONObject mainObject = new JSONObject();
		try {
			mainObject.put("api_name",
					"getTTDayaMaster");
			mainObject.put("app_key", "YOUR_APP_KEY");
			mainObject.put("inst_key",
					NeverSkipSchoolPreferences.getInstallationKey());
			mainObject.put("sch_id", activity.schoolId);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return mainObject;

	}// prepareLoadHolidayMasterData
	// ============ HOLIDAYS MASTER DATA ===========

	// ============ SAVE HOLIDAY MASTER DATA ===========

	public void requestSaveSubstitution() {
		RequestParams params = new RequestParams();
		JSONObject parameters = prepareSaveHolidayMasterData();
		params.put("data", parameters.toString());
		// Posts the day built from the activity's date, dayType and dayID; the reply carries no
		// data that this handler reads.
		AbstractWebServiceClient.post("https://api.example/api/mapp5.php", params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  String responseString, Throwable throwable) {
						Utils.dismissProgressDialog(activity);
						if (!Utils.isNetworkAvailable(activity))
							Utils.showAlertDialog(activity, "", activity
									.getResources().getString(
											R.string.network_error_message));
						else
							Utils.showAlertDialog(activity, "", activity
									.getResources().getString(
											R.string.server_error));
					}// onFailure
					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  String responseString) {

						if (responseString != null) {
							Gson gson = new Gson();

							BaseResponseBean baseResponseBean = gson
									.fromJson(responseString,
											BaseResponseBean.class);
							Utils.dismissProgressDialog(activity);

							Log.d(TAG, responseString);
							if (baseResponseBean.getRes_stat().equals("S")) {
								// On "S", the only action taken is checking the activity's
								// assign-list tab; no list is reloaded directly in this handler.
								activity.assignlist_tab.setChecked(true);

							} else if (baseResponseBean.getRes_stat().equals("E")) {
								// Showing error message
								com.pelnetra.model.error.Error error = gson.fromJson(responseString,
										com.pelnetra.model.error.Error.class);
								if (error.getRes_data().getErr_desc() != null)
									Utils.makeToast(activity, error.getRes_data()
											.getErr_desc());
							}
							else if (baseResponseBean.getRes_stat().equals("N")) {

								activity.assign_No_information_tt.setVisibility(View.VISIBLE);
								Utils.dismissProgressDialog(activity);
							}
						} else {
							Utils.dismissProgressDialog(activity);
							Utils.makeToast(
									activity,
									activity.getResources().getString(
											R.string.server_error));
						}
					}// onSuccess

				});
	}// requestSaveSubstitution

	/**
	 * Builds the body for saving a day from four activity fields: schoolId, date, dayType and
	 * dayID.
	 */
	private JSONObject prepareSaveHolidayMasterData() {
		JSONObject mainObject = new JSONObject();
		try {
			mainObject.put("api_name",
					"saveTTHoliday");
			mainObject.put("app_key", "YOUR_APP_KEY");
			mainObject.put("inst_key",
					NeverSkipSchoolPreferences.getInstallationKey());
			mainObject.put("sch_id", activity.schoolId);
			// date, dayType and dayID are read when the request is built, so the activity must set
			// all three before calling requestSaveSubstitution.
			mainObject.put("dat", activity.date);
			mainObject.put("day_type", activity.dayType);
			mainObject.put("day_id", activity.dayID);


		} catch (JSONException e) {
			e.printStackTrace();
		}

		return mainObject;

	}// prepareSaveHolidayMasterData
	// ============ SAVE HOLIDAY MASTER DATA ===========

	public void removeHoliday(String id) {
		// Posts a removal for the day id passed in rather than for any id stored on the activity.
		RequestParams params = new RequestParams();
		JSONObject parameters = prepareRemoveHolidayMasterData(id);
		params.put("data", parameters.toString());
		AbstractWebServiceClient.post("https://api.example/api/mapp5.php", params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  String responseString, Throwable throwable) {
						Utils.dismissProgressDialog(activity);
						if (!Utils.isNetworkAvailable(activity))
							Utils.showAlertDialog(activity, "", activity
									.getResources().getString(
											R.string.network_error_message));
						else
							Utils.showAlertDialog(activity, "", activity
									.getResources().getString(
											R.string.server_error));
					}// onFailure
					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  String responseString) {

						if (responseString != null) {
							Gson gson = new Gson();

							BaseResponseBean baseResponseBean = gson
									.fromJson(responseString,
											BaseResponseBean.class);
							Utils.dismissProgressDialog(activity);

							Log.d(TAG, responseString);
							if (baseResponseBean.getRes_stat().equals("S")) {

								// After the server confirms the removal, the activity reloads the
								// assign list so the removed entry drops out of the display.
								activity.loadAssignListdata();

							} else if (baseResponseBean.getRes_stat().equals("E")) {
								// Showing error message
								com.pelnetra.model.error.Error error = gson.fromJson(responseString,
										com.pelnetra.model.error.Error.class);
								if (error.getRes_data().getErr_desc() != null)
									Utils.makeToast(activity, error.getRes_data()
											.getErr_desc());
							}
							else if (baseResponseBean.getRes_stat().equals("N")) {

								activity.assign_No_information_tt.setVisibility(View.VISIBLE);
								Utils.dismissProgressDialog(activity);
							}
						} else {
							Utils.dismissProgressDialog(activity);
							Utils.makeToast(
									activity,
									activity.getResources().getString(
											R.string.server_error));
						}
					}// onSuccess

				});
	}// removeHoliday

	/**
	 * Builds the body for a removal from the school id and the caller's day id.
	 */
	private JSONObject prepareRemoveHolidayMasterData(String id) {
		JSONObject mainObject = new JSONObject();
		try {
			mainObject.put("api_name",
					"removeHoliday");
			mainObject.put("app_key", "YOUR_APP_KEY");
			mainObject.put("inst_key",
					NeverSkipSchoolPreferences.getInstallationKey());
			mainObject.put("sch_id", activity.schoolId);
			// Uses the id argument for day_id; activity.dayID is not read here.
			mainObject.put("day_id", id);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return mainObject;

	}// prepareRemoveHolidayMasterData

}//TimetableAssignDayActivityHelper
