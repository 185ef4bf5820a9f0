/*
 * Requests one student's fee data for a school and, on success, stores the raw reply in
 * preferences and asks the classroom activity to show the fee status fragment.
 * requestFeeSatutsData sends the JSON built by prepareFeeStatusDataRequest as the form field
 * "data" and handles the reply in the success and failure callbacks.
 */
package com.pelnetra.helpers;

import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelnetra.R;
import com.pelnetra.activities.ClassroomActivity;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.model.BaseResponseBean;
import com.pelnetra.utils.Utils;
import com.pelnetra.webservices.AbstractWebServiceClient;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class FeeStausDetailHelper {
	private static final String TAG = "Fee";
	private final ClassroomActivity activity;

	public FeeStausDetailHelper(ClassroomActivity activity) {
		this.activity = activity;

	}

	/**
	 * Posts the no-argument Utils.dismissProgressDialog onto the activity's UI thread.
	 */
	private void dismissProgressDialog() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Utils.dismissProgressDialog();
			}
		});
	}

	/**
	 * Both ids are passed through unchanged into the request. The reply is handled asynchronously
	 * by the callbacks.
	 */
	public void requestFeeSatutsData(String sch_id, String stu_id) {

		RequestParams params = new RequestParams();
		JSONObject req_data = prepareFeeStatusDataRequest(sch_id, stu_id);
		params.put("data", req_data.toString());
		System.out.println("FeeSatuts API" + req_data.toString());
		AbstractWebServiceClient.post("https://app.example/api/mapp5.php", params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] arg1,
							String content, Throwable arg3) {
						// The dialog is closed first, then a network or server error alert is
						// chosen by whether a network is available.
						Utils.dismissProgressDialog(activity);
						if (!Utils.isNetworkAvailable(activity))
							Utils.showAlertDialog(
									activity,
									"",
									activity.getResources().getString(
											R.string.network_error_message));
						else
							Utils.showAlertDialog(activity, "", activity
									.getResources().getString(
											R.string.server_error));

					}

					@Override
					public void onSuccess(int statusCode, Header[] arg1,
							String content) {
						if (content != null) {
							Gson gson = new Gson();
							// The body is parsed as BaseResponseBean only to read res_stat. For an
							// "E" reply it is parsed again as an Error.
							BaseResponseBean baseResponse = gson.fromJson(
									content, BaseResponseBean.class);
							Utils.dismissProgressDialog(activity);
							Log.d(TAG, content);

							if (baseResponse.getRes_stat().equals("S")) {
								// The full response text is stored before showFeeStatusFragment
								// runs, so it is already saved when the fragment is shown.
								NeverSkipSchoolPreferences.setFeestatus(content);
								activity.showFeeStatusFragment();

							} else if (baseResponse.getRes_stat().equals("E")) {
								com.pelnetra.model.error.Error err = gson.fromJson(content,
										com.pelnetra.model.error.Error.class);
								if (err.getRes_data().getErr_desc() != null)
									Utils.makeToast(activity, err.getRes_data()
											.getErr_desc());
							} else if (baseResponse.getRes_stat().equals("N")) {
								Utils.dismissProgressDialog(activity);

							}

						} else {
							Utils.dismissProgressDialog(activity);
							Utils.makeToast(
									activity,
									activity.getResources().getString(
											R.string.server_error));

						}

					}
				});

	}

	/**
	 * A JSONException is caught and printed, and the possibly partial object is still returned.
	 */
	private JSONObject prepareFeeStatusDataRequest(String sch_id, String stu_id) {
		JSONObject feestatusDataRequest = new JSONObject();
		try {

			feestatusDataRequest.put("api_name", "getFeeData");
			feestatusDataRequest.put("app_key", "YOUR_APP_KEY");
			feestatusDataRequest.put("inst_key",
					NeverSkipSchoolPreferences.getInstallationKey());
			feestatusDataRequest.put("sch_id", sch_id);
			feestatusDataRequest.put("stu_id", stu_id);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return feestatusDataRequest;

	}

}
