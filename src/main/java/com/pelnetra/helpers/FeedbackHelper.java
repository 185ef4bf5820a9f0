/*
 * Submits one feedback entry to the school API. It builds a JSON body with the getFeedBack API
 * name, installation key, school id, category, title and message, and posts it as a single "data"
 * form field while a progress dialog is shown. A response status of "S" shows a confirmation toast
 * and closes the caller's AlertDialog. A failed request closes both dialogs and shows a network or
 * server error message, depending on current connectivity.
 */
package com.pelnetra.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelnetra.R;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.model.BaseResponseBean;
import com.pelnetra.utils.Utils;
import com.pelnetra.webservices.AbstractWebServiceClient;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackHelper {
	Activity activity;

	public FeedbackHelper(Activity activity){
		this.activity = activity;
	}

	/**
	 * The dialog is the caller's feedback entry dialog. It stays open unless the request fails or
	 * the server answers "S", so the user can retry after other outcomes.
	 */
	public void requestForFeedback(final AlertDialog dialog,String schoolId,String category,String title,String message){
		Utils.showProgressDialog(activity, false, activity.getResources().getString(R.string.loading_message));
		RequestParams requestParams = new RequestParams();
		JSONObject jsObject = prepareFeedbackRequest(schoolId, category, title, message);
		requestParams.put("data", jsObject.toString());
		Log.d("tag", requestParams.toString());

		AbstractWebServiceClient.post("https://schoolapp.example/api/mapp5.php", requestParams, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
				Utils.dismissProgressDialog(activity);
				dialog.dismiss();
				// Connectivity is checked when the failure arrives, so a dropped connection gets
				// the network message and any other failure gets the server message.
				if(!Utils.isNetworkAvailable(activity)) {
					Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
				} else {
					Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
				if (responseString != null) {
					Gson gson = new Gson();
					BaseResponseBean responseBean = gson.fromJson(responseString, BaseResponseBean.class);
					Utils.dismissProgressDialog(activity);
					// Gson returns null for an empty body, leaving nothing to read.
					if (responseBean == null) {
						return;
					}
					// "S" confirms the submission. "N" only closes the progress dialog, and any
					// other status does nothing further.
					if (responseBean.getRes_stat().equals("S")) {
						Utils.makeToast(activity, activity.getResources().getString(R.string.feedback_details));
						dialog.dismiss();
					}else if (responseBean.getRes_stat().equals("N")) {
						Utils.dismissProgressDialog(activity);
					}
				}
			}
		});
	}

	/**
	 * A JSONException is caught, and the body built up to that point is still returned and sent.
	 */
	private JSONObject prepareFeedbackRequest(String schoolId, String category, String title, String message){
		JSONObject requestBody = new JSONObject();
		try {
			requestBody.put("api_name", "getFeedBack");
			requestBody.put("app_key", "APP_KEY_PLACEHOLDER");
			requestBody.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
			requestBody.put("sch_id", schoolId);
			requestBody.put("fed_cat", category);
			requestBody.put("fed_til", title);
			requestBody.put("com_mag", message);
			System.out.println(requestBody);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return requestBody;
	}

}
