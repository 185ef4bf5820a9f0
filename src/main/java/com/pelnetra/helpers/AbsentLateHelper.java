/*
 * Fetches attendance data for one student at one school from the web service, stores the raw reply
 * in preferences and asks the classroom activity to show its absent view. requestAbsentLateData
 * builds the request through prepareAbsentLateDataRequest and posts it. The asynchronous handler
 * then closes the progress dialog and branches on the reply's res_stat code.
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

public class AbsentLateHelper {

	private final static String TAG = "AbsentLate";
	private final ClassroomActivity activity;

	public AbsentLateHelper(ClassroomActivity activity){
		this.activity = activity;
	}

	/**
	 * Posts the dismissal to the UI thread through the activity, so it can be called from a
	 * background thread.
	 */
	private void dismissProgressDialog() {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Utils.dismissProgressDialog();
			}
		});
	}

	public void requestAbsentLateData(String schoolId, String userId){
		RequestParams params = new RequestParams();
		JSONObject jsonObject = prepareAbsentLateDataRequest(schoolId, userId);
		// The whole JSON request travels as one form field named "data".
		params.put("data", jsonObject.toString());
		System.out.println("Absent API" + jsonObject.toString());
		// The callbacks run after this method returns, and every path through them closes the
		// progress dialog.
		AbstractWebServiceClient.post("https://service.example/api/mapp5.php", params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
				// On a transport failure the message depends on connectivity: with no network the
				// network error text is shown, otherwise the server error text.
				Utils.dismissProgressDialog(activity);
				if (!Utils.isNetworkAvailable(activity)) {
					Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
				}
				else{
					Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
				}
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers,	String responseString) {
				if(responseString != null){
					Gson gson = new Gson();
					// This parse only serves to read res_stat, which picks the branch. On "S" the
					// full raw reply string is stored rather than a parsed model.
					BaseResponseBean bean = gson.fromJson(responseString, BaseResponseBean.class);
					Utils.dismissProgressDialog(activity);
					Log.d(TAG, responseString);
					if(bean.getRes_stat().equals("S")){
						NeverSkipSchoolPreferences.setAbsentlate(responseString);
						activity.showAbsentFragment();
					}else if(bean.getRes_stat().equals("E")){
						// On "E" the same reply is parsed again as an error model, and a null
						// description shows no toast.
						com.pelnetra.model.error.Error error = gson.fromJson(responseString,com.pelnetra.model.error.Error.class);
						if(error.getRes_data().getErr_desc() != null){
							Utils.makeToast(activity, error.getRes_data().getErr_desc());
						}
					}
					else if(bean.getRes_stat().equals("N")){
						Utils.dismissProgressDialog(activity);
					}
				}else{
					Utils.dismissProgressDialog(activity);
					Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
				}
			}
		});
	}
	/**
	 * The object is returned even if a put throws, so a partly filled request can be sent.
	 * org.json's put removes the key when the value is null, so a null schoolId or studentId
	 * leaves out sch_id or stu_id.
	 */
	private JSONObject prepareAbsentLateDataRequest(String schoolId , String studentId){
		JSONObject json = new JSONObject();
		try {
			json.put("api_name", "getAttendanceData");
			json.put("app_key", "APP_KEY_PLACEHOLDER");
			json.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
			json.put("sch_id", schoolId);
			json.put("stu_id", studentId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
